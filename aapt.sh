#!/usr/bin/env bash
# Run by pom.xml after it copies the AARs to target/aars. Unpacks their classes into
# target/classes (the test-only ones into target/test-classes), compiles their res/ and the app's
# with Debian's aapt2, links them into target/resources.ap_ with R for the app and the libraries,
# and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/res" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/res" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
packages=()
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  unzip -q -o "$f" -d "$d"
  case $n in monitor-*|espresso-idling-resource-*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  unzip -q -o "$d/classes.jar" -d "$out"
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o "$T/res/$n.zip"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # recyclerview's and cardview's R classes are in src/main/java.
  if [ -s "$d/R.txt" ] && [ "$p" != androidx.recyclerview ] && [ "$p" != androidx.cardview ]; then
    packages+=("$p")
  fi
done
aapt2 compile --dir src/main/res -o "$T/res/app.zip"

# The ids in src/main/java/androidx/*/R.java keep their values.
awk '/static final class/ { type = $5 }
     /static final int [A-Za-z_0-9]+ = [0-9]+;/ && type != "styleable" {
       gsub(";", "", $7); if (type == "style") gsub("_", ".", $5)
       printf "gov.pelraro.pneumorecs:%s/%s = 0x%x\n", type, $5, $7 }' \
  src/main/java/androidx/recyclerview/R.java src/main/java/androidx/cardview/R.java | sort -u > "$T/stable-ids.txt"

libs=()
for z in "$T"/res/*.zip; do [ "$z" = "$T/res/app.zip" ] || libs+=(-R "$z"); done
aapt2 link -o "$T/resources.ap_" -I "$FW" --manifest src/main/AndroidManifest.xml -A src/main/assets \
  --java "$T/generated-sources/r" --auto-add-overlay --stable-ids "$T/stable-ids.txt" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" "${libs[@]}" -R "$T/res/app.zip"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=gov.pelraro.pneumorecs
PROPS
