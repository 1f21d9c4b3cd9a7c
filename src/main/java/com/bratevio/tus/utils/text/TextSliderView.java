/*
 * A slider slide for the daimajia slider library that shows a title and description as text.
 * getView inflates row_aviso and colors both text views from the theme code given to the
 * constructor. It then hides the loading bar and passes the view to bindEventAndShow from
 * BaseSliderView. Theme codes "1" to "4" pick fixed colors, and any other code uses textoColor.
 */
package com.bratevio.tus.utils.text;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.bratevio.tus.R;

public class TextSliderView extends BaseSliderView {

    private String tema;
    private String textoColor;

    /**
     * tema must be non-null, because getView switches on it. textoColor is parsed only for codes
     * other than "1" to "4", and it must then be a string that Color.parseColor accepts, such as
     * "#RRGGBB".
     */
    public TextSliderView(Context context, String tema, String textoColor) {
        super(context);
        this.tema = tema;
        this.textoColor = textoColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String getTitle() {
        return title;
    }
    /**
     * Set through setTitle and read only by getView.
     */
    private String title;

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.row_aviso, null);
        ImageView target = v.findViewById(R.id.daimajia_slider_image);

        TextViewPlus titulo = v.findViewById(R.id.titulo);
        TextViewPlus texto = v.findViewById(R.id.texto);

        switch (tema) {
            case "1":
                titulo.setTextColor(Color.parseColor("#000000"));
                texto.setTextColor(Color.parseColor("#000000"));
                break;
            case "2":
                titulo.setTextColor(Color.parseColor("#FFFF33"));
                texto.setTextColor(Color.parseColor("#FFFF33"));
                break;
            case "3":
                titulo.setTextColor(Color.parseColor("#FF0000"));
                texto.setTextColor(Color.parseColor("#FF0000"));
                break;
            case "4":
                titulo.setTextColor(Color.parseColor("#FFFFFF"));
                texto.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            default:
                // Color.parseColor throws IllegalArgumentException for a string it does not
                // recognize.
                titulo.setTextColor(Color.parseColor(textoColor));
                texto.setTextColor(Color.parseColor(textoColor));
                break;
        }

        titulo.setText(getTitle());
        // getDescription comes from BaseSliderView.
        texto.setText(getDescription());

        ProgressBar pb  = v.findViewById(R.id.loading_bar);
        pb.setVisibility(View.GONE);

        // Hands the layout's ImageView to the base class as the target.
        bindEventAndShow(v, target);
        return v;
    }
}
