/*
 * Declares the Dagger component tree for the app under Hilt's standard scopes: a singleton root
 * plus activity-retained, view-model, activity, service, fragment, view and view-with-fragment
 * children. Each parent learns its children through small builder modules that list a subcomponent
 * and bind its Builder to the matching Hilt builder type. Each parent also implements builder
 * entry points so Hilt's component managers can fetch those builders. Injector interfaces on the
 * activity and fragment components let those screens receive fields, while per-screen view-model
 * modules are split between the activity-retained and view-model components.
 */
package com.bratevio.tus;

import com.bratevio.tus.di.AppModule;
import com.bratevio.tus.ui.MainActivity_GeneratedInjector;
import com.bratevio.tus.ui.MainViewModel_HiltModules;
import com.bratevio.tus.ui.alerts.AlertsFragment_GeneratedInjector;
import com.bratevio.tus.ui.alerts.AlertsViewModel_HiltModules;
import com.bratevio.tus.ui.favorites.FavoritesFragment_GeneratedInjector;
import com.bratevio.tus.ui.favorites.FavoritesViewModel_HiltModules;
import com.bratevio.tus.ui.home.HomeFragment_GeneratedInjector;
import com.bratevio.tus.ui.home.HomeViewModel_HiltModules;
import com.bratevio.tus.ui.home.stops_favorites.FavoriteFragment_GeneratedInjector;
import com.bratevio.tus.ui.home.stops_favorites.FavoriteViewModel_HiltModules;
import com.bratevio.tus.ui.howToGetThere.HowToGetThereFragment_GeneratedInjector;
import com.bratevio.tus.ui.howToGetThere.HowToGetThereViewModel_HiltModules;
import com.bratevio.tus.ui.more.MoreFragment_GeneratedInjector;
import com.bratevio.tus.ui.more.MoreViewModel_HiltModules;
import com.bratevio.tus.ui.pointsOfSale.PointsOfSaleFragment_GeneratedInjector;
import com.bratevio.tus.ui.pointsOfSale.PointsOfSaleViewModel_HiltModules;
import com.bratevio.tus.ui.routes.directions.DirectionsFragment_GeneratedInjector;
import com.bratevio.tus.ui.routes.directions.DirectionsViewModel_HiltModules;
import com.bratevio.tus.ui.routes.routesList.RoutesFragment_GeneratedInjector;
import com.bratevio.tus.ui.routes.routesList.RoutesViewModel_HiltModules;
import com.bratevio.tus.ui.routes.stopDetail.StopDetailFragment_GeneratedInjector;
import com.bratevio.tus.ui.routes.stopDetail.StopDetailViewModel_HiltModules;
import com.bratevio.tus.ui.routes.trajectory.TrajectoryFragment_GeneratedInjector;
import com.bratevio.tus.ui.routes.trajectory.TrajectoryViewModel_HiltModules;
import com.bratevio.tus.ui.splashscreen.SplashScreenActivity_GeneratedInjector;
import com.bratevio.tus.ui.stop_seach.StopSearchFragment_GeneratedInjector;
import com.bratevio.tus.ui.stop_seach.StopSearchViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class TUSSabadellApp_HiltComponents {
  /**
   * Never instantiated; the class only groups the nested components and modules.
   */
  private TUSSabadellApp_HiltComponents() {
  }

  /**
   * Makes ServiceC a child of the component that installs this module and exposes its Builder as
   * ServiceComponentBuilder; SingletonC installs it.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Makes ViewModelC a child of ActivityRetainedC, which installs this module, and exposes its
   * Builder under the Hilt builder type.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Makes ActivityRetainedC a child of SingletonC; the binding is what the retained-component
   * builder entry point on SingletonC returns.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Makes ActivityC a child of ActivityRetainedC, whose ActivityComponentBuilderEntryPoint hands
   * out this builder.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by ActivityC, so each ViewC is created beneath an activity component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityC; FragmentC instances therefore inherit activity-level bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by FragmentC, making ViewWithFragmentC the deepest level of the tree.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Root component with Singleton scope, one instance for the app. AppModule supplies app bindings
   * and ApplicationContextModule the application context, while the two builder modules make
   * ActivityRetainedC and ServiceC its children. It injects TUSSabadellApp and exposes the
   * builders of both children through its entry-point interfaces.
   */
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements TUSSabadellApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Activity-retained level, which outlives individual activity instances across configuration
   * changes. It holds the KeyModule of each of the 13 view models listed, the lifecycle module,
   * and builder modules for ActivityC and ViewModelC. Only the ActivityC builder is declared as an
   * entry point here.
   */
  @Subcomponent(
      modules = {
          AlertsViewModel_HiltModules.KeyModule.class,
          DirectionsViewModel_HiltModules.KeyModule.class,
          FavoriteViewModel_HiltModules.KeyModule.class,
          FavoritesViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          HowToGetThereViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MoreViewModel_HiltModules.KeyModule.class,
          PointsOfSaleViewModel_HiltModules.KeyModule.class,
          RoutesViewModel_HiltModules.KeyModule.class,
          StopDetailViewModel_HiltModules.KeyModule.class,
          StopSearchViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          TrajectoryViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedCBuilderModule binds this to ActivityRetainedComponentBuilder; each Builder
    // below follows the same pattern with its own module.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * View-model level; its 13 BindsModule entries pair name for name with the KeyModule entries in
   * ActivityRetainedC, so both lists change together when a view model is added or removed. The
   * factories entry point lets Hilt's view-model factory read bindings from this component.
   */
  @Subcomponent(
      modules = {
          AlertsViewModel_HiltModules.BindsModule.class,
          DirectionsViewModel_HiltModules.BindsModule.class,
          FavoriteViewModel_HiltModules.BindsModule.class,
          FavoritesViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          HowToGetThereViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MoreViewModel_HiltModules.BindsModule.class,
          PointsOfSaleViewModel_HiltModules.BindsModule.class,
          RoutesViewModel_HiltModules.BindsModule.class,
          StopDetailViewModel_HiltModules.BindsModule.class,
          StopSearchViewModel_HiltModules.BindsModule.class,
          TrajectoryViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity level; it injects MainActivity and SplashScreenActivity, supplies default view-model
   * factories, and is the parent of FragmentC and ViewC, whose builders it exposes as entry
   * points.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      SplashScreenActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Service level with no modules of its own, so it sees only the bindings inherited from
   * SingletonC.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * View-scoped child of ActivityC with no modules; its bindings come from the activity and the
   * levels above it.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Fragment level; it injects the 12 fragment types listed, provides default view-model factories
   * for fragments, and exposes the ViewWithFragmentC builder.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements AlertsFragment_GeneratedInjector,
      FavoritesFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      FavoriteFragment_GeneratedInjector,
      HowToGetThereFragment_GeneratedInjector,
      MoreFragment_GeneratedInjector,
      PointsOfSaleFragment_GeneratedInjector,
      DirectionsFragment_GeneratedInjector,
      RoutesFragment_GeneratedInjector,
      StopDetailFragment_GeneratedInjector,
      TrajectoryFragment_GeneratedInjector,
      StopSearchFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Shares ViewScoped with ViewC but sits in a different branch under FragmentC, so its scoped
   * instances are kept apart from ViewC's.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
