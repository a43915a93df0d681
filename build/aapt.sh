#!/bin/bash
# Compiles src/main/res with the AARs' resources into target/resources.ap_ and the R classes (Debian's aapt),
# the AARs being unpacked by the build/aars module.
set -e
cd "$(dirname "$0")/.."
T=target; A=build/aars/target/aar; rm -rf $T/aar-res $T/generated-sources/r; mkdir -p $T/aar-res $T/generated-sources/r $T/test-classes/com/android/tools
S=(); P=()
for d in $A/*/; do
  n=$(basename $d)
  [ -d $d/res ] || continue
  cp -r $d/res $T/aar-res/$n
  find $T/aar-res/$n -name '*.xml' -exec sed -i -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  S+=(-S $T/aar-res/$n); P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${S[@]}" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.drabenor.apps.pelisvideosplus
P
