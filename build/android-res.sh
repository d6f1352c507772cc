#!/bin/sh
# Android resources for a Maven + Robolectric build; run by exec-maven-plugin in generate-sources.
# In (environment): AARS   file from dependency:build-classpath listing the AARs, in declaration order
#                   SRC    src/main (AndroidManifest.xml, res/, optional assets/)
#                   AAPT, FRAMEWORK_RES, EXTRA_R (extra R packages, ':'-separated), JAR, TARGET
# Out: AAR classes in $TARGET/classes, R.java in $TARGET/generated-sources/aapt,
#      $TARGET/resources.ap_ (resource apk for Robolectric's binary resource mode)
set -eu
x() { if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi; }
GEN="$TARGET/generated-sources/aapt"; UNP="$TARGET/aar"
rm -rf "$GEN" "$UNP"; mkdir -p "$GEN" "$UNP" "$TARGET/classes"
RES="-S $SRC/res"; PKGS="$EXTRA_R"; i=100

for f in $(tr ':' ' ' < "$AARS"); do
  i=$((i + 1)); d="$UNP/$i-$(basename "$f" .aar)"        # numbered: keeps declaration order
  mkdir -p "$d"; x "$f" "$d"

  # 1. AAR classes onto the compile + test class path (target/classes is on both)
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then x "$j" "$TARGET/classes"; fi
  done

  # 2. make the library's res (built for aapt2) acceptable to aapt 1 with an API 29 framework
  rm -rf "$d"/res/*-v3[0-9] "$d"/res/*-v3[0-9]-*     # need API 30+ framework symbols (material >= 1.6)
  if grep -qs '<macro ' "$d"/res/values/*.xml; then  # material >= 1.9: inline @macro/x, drop <macro>
    sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\([^A-Za-z0-9_]\\)|\2\\1|g#p' \
      "$d"/res/values/*.xml > "$d/macros.sed"
    echo 's#<macro [^>]*>[^<]*</macro>##g' >> "$d/macros.sed"
    for v in $(grep -rlE '@macro/|<macro ' "$d/res"); do sed -i.bak -f "$d/macros.sed" "$v"; done
  fi
  for v in "$d"/res/*/*.xml; do
    [ -f "$v" ] || continue
    case "$v" in
      */res/values*) sed -i.bak \
        -e 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
        -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p*\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        "$v" ;;
      *) sed -i.bak -e 's#"@id/#"@+id/#g' "$v" ;;
    esac
  done
  find "$d/res" -name '*.bak' -exec rm -f {} + 2>/dev/null || true

  # 3. resource dirs (app first, then libraries; earlier wins) and the R packages of libraries using R
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -n "$p" ]; then PKGS="$PKGS:$p"; fi
  fi
done
rm -rf "$TARGET/classes/META-INF"

# 4. one aapt run: R.java for the app package and every library package, plus the resource apk
ASSETS=""; if [ -d "$SRC/assets" ]; then ASSETS="-A $SRC/assets"; fi
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$SRC/AndroidManifest.xml" -I "$FRAMEWORK_RES" $RES $ASSETS \
  --extra-packages "$PKGS" -J "$GEN" -F "$TARGET/resources.ap_"
