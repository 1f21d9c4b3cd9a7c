#!/usr/bin/env bash
# Android resource + AAR step for a Maven build without the Android Gradle plugin / SDK.
# Called by exec-maven-plugin in generate-sources:  android-prep.sh <basedir> <target dir> <app package>
# Before it, maven-dependency-plugin copy-dependencies put every AAR file into target/aar-files/{main,test}/.
#   0. unzips each AAR to target/aars/{main,test}/<artifactId>-<version>/
#   1. AAR classes.jar (+ libs/*.jar) -> a wiped target/classes (main AARs) / target/test-classes (test AARs):
#      both dirs are on Maven's compile/test class paths, so kotlinc, kapt, javac and surefire see them.
#   2. stages app + AAR res/ under target/aapt/, rewriting what aapt v1 + API-29 framework-res can't take.
#   3. aapt v1 -> app R.java (all symbols) + target/resources.ap_ ; library R.java files from each AAR's R.txt.
#   4. target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources mode).
# Needs: bash, sed, awk, unzip (or the JDK's jar), and Debian's aapt + android-framework-res packages.
set -eu   # no pipefail: grep finding nothing inside a pipe is fine here
BASE=$(cd "$1" && pwd); TARGET=$(mkdir -p "$2" && cd "$2" && pwd); PKG=$3
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-prep: $FW not found: apt-get install android-framework-res" >&2; exit 1; }

AARS=$TARGET/aars
WORK=$TARGET/aapt
GEN=$TARGET/generated-sources/aapt
mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$GEN"

# ---- 0. unzip AARs (unzip if there, else the JDK's jar: it reads any zip, but starts a JVM per file) --
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
for scope in main test; do
  for f in "$TARGET/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d="$AARS/$scope/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unz "$f" "$d"; fi
  done
done

# ---- 1. classes ---------------------------------------------------------------------------------
# Extracted once per set of AARs into target/aar-classes/{main,test}; then copied into a WIPED target/classes
# (and into target/test-classes) on every build: kapt must see the AAR classes (it reads target/classes, see
# the pom) but must not see the app's own classes from the previous build (Hilt would skip its component).
extract() { # $1 = dir of unpacked aars, $2 = destination class dir
  local d j
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      unz "$j" "$2"
    done
  done
  rm -rf "$2/META-INF/MANIFEST.MF" "$2/module-info.class"
}
STAMP=$TARGET/aar-classes/.stamp
LIST=$( (ls -d "$AARS"/*/*/ 2>/dev/null || true) | sort)
if [ ! -f "$STAMP" ] || [ "$(cat "$STAMP")" != "$LIST" ]; then
  extract "$AARS/main" "$TARGET/aar-classes/main"
  extract "$AARS/test" "$TARGET/aar-classes/test"
  printf '%s' "$LIST" > "$STAMP"
fi
rm -rf "$TARGET/classes"; mkdir -p "$TARGET/classes"
cp -a "$TARGET/aar-classes/main/." "$TARGET/classes/"
cp -a "$TARGET/aar-classes/test/." "$TARGET/test-classes/"

# ---- 2. library resources ----------------------------------------------------------------------
# AAR res/ is written for aapt2 and compileSdk 31+; make it digestible for aapt v1 + API-29 framework-res.
fix_res() {
  local out=$1 files
  # qualifiers for API 30+ only apply on newer devices and use framework resources that API 29 lacks
  # (e.g. @android:color/system_accent1_*): drop those folders.
  find "$out" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
  files=$(find "$out" -name '*.xml')
  [ -n "$files" ] || return 0
  # aapt2 shorthands <id name="x"/>, <font name="x">@font/y</font> -> <item type=...>; aapt1 rejects a format= on an android: attr
  # inside a declare-styleable ("Attribute android:translationX has already been defined").
  # aapt1 takes a fraction (30%) only as <item type="dimen">, not as <dimen>.
  # android:lStar (API 31; androidx.core ColorStateListItem): becomes a local attr android_lStar, so that
  # R.styleable.ColorStateListItem_android_lStar still exists for the library code that reads it.
  echo "$files" | xargs sed -i -E \
     -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
     -e 's#<(font|layout|drawable|anim|xml|raw)( name="[^"]*")>([^<]*)</\1>#<item type="\1"\2>\3</item>#g' \
     -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g' \
     -e 's#<attr name="(android:[^"]*)" format="[^"]*"[[:space:]]*/>#<attr name="\1"/>#g' \
     -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
     -e 's#[[:space:]]+android:lStar="[^"]*"##g' \
     -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g'
  # aapt1 can't forward-reference an id (@id/x used before @+id/x in the same file): use @+id everywhere
  echo "$files" | grep -v '/values' | xargs -r sed -i 's#"@id/#"@+id/#g'
  # resource macros (<macro name="m">?attr/x</macro>, material 1.8+) are aapt2-only: inline them.
  if grep -q '<macro ' "$out"/values/*.xml 2>/dev/null; then
    sed -n -E 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s|@macro/\1(["<])|\2\\1|g#p' "$out"/values/*.xml > "$WORK/macros.sed"
    echo "$files" | xargs sed -i -E -f "$WORK/macros.sed"
    echo "$files" | xargs sed -i -E '/<macro name=.*<\/macro>/d'
  fi
}
rm -rf "$WORK"; mkdir -p "$WORK/res" "$WORK/assets"
# app res, staged: aapt v1 has no 'navigation' resource type (aapt2 added it) -> graphs go to res/xml and
# @navigation/x becomes @xml/x; R.navigation is re-created from R.xml once aapt has run, below.
APPRES=$WORK/app-res
cp -r "$BASE/src/main/res" "$APPRES"
NAVS=()
if [ -d "$APPRES/navigation" ]; then
  mkdir -p "$APPRES/xml"
  for f in "$APPRES"/navigation/*.xml; do NAVS+=("$(basename "$f" .xml)"); mv "$f" "$APPRES/xml/"; done
  rmdir "$APPRES/navigation"
  grep -rl '@navigation/' "$APPRES" | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
fix_res "$APPRES"
RES_ARGS=(-S "$APPRES")
LIBR=()   # "package=path/to/R.txt" of each library that has resources
for d in "$AARS"/main/*/ "$AARS"/test/*/; do
  [ -d "$d" ] || continue
  name=$(basename "$d")
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$WORK/assets/"; fi
  [ -d "$d/res" ] || continue
  [ -n "$(ls -A "$d/res")" ] || continue
  out="$WORK/res/$name"
  cp -r "$d/res" "$out"
  fix_res "$out"
  RES_ARGS+=(-S "$out")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && LIBR+=("$p=$d/R.txt")
  fi
done
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$WORK/assets/"; fi

# ---- 3. aapt --------------------------------------------------------------------------------------
rm -rf "$GEN"; mkdir -p "$GEN"
echo "android-prep: aapt package ($(( ${#RES_ARGS[@]} / 2 )) resource folders)"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -A "$WORK/assets" \
  -I "$FW" \
  -J "$GEN" \
  --custom-package "$PKG" \
  --output-text-symbols "$WORK" \
  -F "$TARGET/resources.ap_"
if [ ${#NAVS[@]} -gt 0 ]; then   # R.navigation.<graph> = R.xml.<graph>, in the app's R
  RJ=$GEN/${PKG//.//}/R.java
  { echo "    public static final class navigation {"
    for n in "${NAVS[@]}"; do echo "        public static final int $n = $PKG.R.xml.$n;"; done
    echo "    }"; } > "$WORK/nav.txt"
  sed -i "/^public final class R {/r $WORK/nav.txt" "$RJ"
fi

# Library R classes: only the symbols in each AAR's R.txt, with the final ids from the app's R.txt
# (what AGP does; aapt --extra-packages would copy the whole app R into every package: 1.6M lines here).
# Symbols whose resource is gone (dropped -v31 folders, resources of excluded transitive AARs, stale entries)
# get 0 / {} so that code referencing them still links; using them fails like a missing resource.
MISSING=0
for pkg in $(printf '%s\n' "${LIBR[@]}" | cut -d= -f1 | sort -u); do
  files=$(printf '%s\n' "${LIBR[@]}" | grep "^$pkg=" | cut -d= -f2-)
  out="$GEN/${pkg//.//}/R.java"; mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v PKG="$pkg" -v MISSF="$WORK/missing.txt" '
    FNR==NR { v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3]=v; next }
    { k=$2 " " $3; if (k in seen) next; seen[k]=1
      if (k in val) v=val[k]; else { print PKG ": " $0 >> MISSF; v=($1=="int" ? "0" : "{ }") }
      cls[$2]=1; body[$2]=body[$2] "        public static final " $1 " " $3 " = " v ";\n" }
    END { print "/* generated by tools/android-prep.sh from R.txt */"; print "package " PKG ";"; print ""
          print "public final class R {"
          for (c in cls) { print "    public static final class " c " {"; printf "%s", body[c]; print "    }" }
          print "}" }' "$WORK/R.txt" $files > "$out"
done
[ -f "$WORK/missing.txt" ] && MISSING=$(wc -l < "$WORK/missing.txt")
echo "android-prep: library R symbols with no resource behind them (set to 0 / {}, see $WORK/missing.txt): $MISSING"

# ---- 3b. the build's source tree: src/main/java less the older copies of the classes that stand twice, which
# stay out of the build (kapt hands every Java source in its roots to javac, so they can't just be excluded) ----
KSRC=$TARGET/java-sources
rm -rf "$KSRC"; mkdir -p "$KSRC"
cp -rs "$BASE/src/main/java/." "$KSRC/"
rm -f "$KSRC/com/bratevio/tus/AjustesActivity.java" "$KSRC/com/bratevio/tus/BDHelper.java" "$KSRC/com/bratevio/tus/geoloc/Localizar.java"

# ---- 4. Robolectric build-system config (read by RobolectricTestRunner from the test class path) ---
CFG=$TARGET/test-classes/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_merged_assets=$WORK/assets
android_custom_package=$PKG
EOF
echo "android-prep: $(find "$GEN" -name R.java | wc -l) R.java files, resources.ap_ $(stat -c %s "$TARGET/resources.ap_") bytes"
