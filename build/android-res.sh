#!/usr/bin/env bash
# Post-process the AARs that maven-dependency-plugin copied into target/aar-files/:
#  1. unzip each into target/aars/<name>/, its classes.jar (+ libs/*.jar) into target/classes, so javac,
#     kotlinc and surefire see them; rewrite aapt2-only res constructs (build/AarResFix.java);
#  2. link app res + every AAR's res with aapt (v1, Debian package 'aapt') -> R.java for the app
#     package and for every AAR package (--extra-packages), plus target/resources.ap_;
#  3. generate kotlinx.android.synthetic.* stand-ins from src/main/res/layout* (build/GenSynthetic.java);
#  4. write com/android/tools/test_config.properties so Robolectric (binary resources) finds them.
# usage: android-res.sh <basedir> <builddir> <app-package>
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3
AARS=$OUT/aars
GEN=$OUT/generated-sources/r
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
mkdir -p "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# 1. unzip each AAR into target/aars/<name>/ and its classes.jar (+ libs/*.jar) into target/classes;
#    redone when the set of AAR files (names, sizes) changed or target/classes was emptied
AARFILES=$OUT/aar-files
sig=$( { (cd "$AARFILES" 2>/dev/null && ls -l --time-style=+ *.aar 2>/dev/null | awk '{print $5, $NF}'); md5sum < "$0"; cat "$(dirname "$0")"/*.java | md5sum; } | md5sum | cut -d' ' -f1)
if [ "$sig" != "$(cat "$AARS/.sig" 2>/dev/null)" ] || [ ! -f "$OUT/classes/.aar-sig" ]; then
  rm -rf "$AARS"; mkdir -p "$AARS"
  for f in "$AARFILES"/*.aar; do
    [ -f "$f" ] || continue
    d=$AARS/$(basename "$f" .aar)
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    # keep META-INF/*.kotlin_module (kotlinc needs it to see top-level functions) and META-INF/services
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d "$OUT/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true; }
    done
  done
  # aapt2-only constructs in AAR res (<macro>, <id/>, duplicate styleable attrs) -> aapt v1 form
  java "$(dirname "$0")/AarResFix.java" "$AARS"
  echo "$sig" > "$AARS/.sig"; echo "$sig" > "$OUT/classes/.aar-sig"
fi

# 2. resources
RES_ARGS=(); PKGS=()
if [ -d "$BASE/src/main/assets" ]; then RES_ARGS+=(-A "$BASE/src/main/assets"); fi
for d in "$AARS"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then RES_ARGS+=(-S "${d}res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
  fi
done
EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA=(--extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)"); fi
# generate into a scratch dir, then copy only changed R.java files (unchanged mtimes = javac skips them)
rm -rf "$GEN.tmp"; mkdir -p "$GEN.tmp"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$GEN.tmp" "${EXTRA[@]}" -F "$OUT/resources.ap_"
(cd "$GEN.tmp" && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$GEN.tmp/$f" "$GEN/$f"; then mkdir -p "$(dirname "$GEN/$f")"; cp "$GEN.tmp/$f" "$GEN/$f"; fi
done
(cd "$GEN" && find . -name '*.java') | while read -r f; do [ -f "$GEN.tmp/$f" ] || rm -f "$GEN/$f"; done
rm -rf "$GEN.tmp"

# 3. stand-in for kotlinx.android.synthetic.* (kotlin-android-extensions is gone since Kotlin 1.8)
java "$(dirname "$0")/GenSynthetic.java" "$BASE/src/main/res" "$OUT/generated-sources/synthetic" "$PKG" "$OUT/generated-sources/synthetic-support" "$OUT/src-filtered"

# 4. Robolectric
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$PKG
PROPS
echo "android-res: ${#RES_ARGS[@]} res args, ${#PKGS[@]} extra packages, R in $GEN"
