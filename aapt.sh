# Build step run by Maven at generate-sources: unpacks each AAR's classes into target/classes and links
# the app's res with the AARs' res into R (app and library packages) and the resources apk Robolectric reads.
set -e
gen=$1
mkdir -p target/aar target/classes target/test-classes/com/android/tools "$gen"
res= pkgs=
for aar in target/aars/*.aar; do
  d=target/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes; done
  fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "${pkgs#:}" -F target/app.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/target/app.apk" \
  > target/test-classes/com/android/tools/test_config.properties
