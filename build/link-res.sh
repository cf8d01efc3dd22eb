#!/usr/bin/env bash
# Puts the classes of every AAR that Maven copied to target/aar on the class path (target/classes),
# links the app's resources with theirs through Debian's aapt, and writes R.java for each package
# and Robolectric's test_config.properties. Argument: the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
t=target
mkdir -p $t/classes $t/aar-x $t/generated-sources/r $t/test-classes/com/android/tools
res=() packages=()
for aar in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes -x 'META-INF/*'
    # Classes built for the support library (SmartRefreshLayout's) get the AndroidX names.
    [ -f "$d/classes.jar" ] && python3 build/jetify.py "$d/classes.jar" $t/classes
    for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $t/classes -x 'META-INF/*'; done
    if [ -d "$d/res" ]; then
      # aapt v1 reads only the older resource syntax.
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$d/res" -name '*.xml' -path '*/values*' -exec perl -pi -e 's#<attr format="[^"]*" (name="android:)#<attr $1#g; s#(<attr name="android:[^"]*") format="[^"]*"#$1#g' {} +
      find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$framework" -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/app.ap_
here=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$here/$t/app.ap_
android_custom_package=com.ralverel.media
PROPS
