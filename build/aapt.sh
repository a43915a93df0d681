#!/bin/bash
# Compiles src/main/res with the AARs' resources into target/resources.ap_ and the R classes (Debian's aapt),
# and unzips each AAR's classes.jar into target/classes so that kotlinc, javac and Robolectric see them.
set -e
cd "$(dirname "$0")/.."
T=target; rm -rf $T/aar-res $T/generated-sources/r; mkdir -p $T/aar-res $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=(); P=()
for f in $T/aar/*.aar; do mkdir -p ${f%.aar} && unzip -qo $f -d ${f%.aar}; done
for d in $T/aar/*/; do
  n=$(basename $d)
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../aar/$n/classes.jar -x 'META-INF/*' 2>/dev/null || true)
  [ -d $d/res ] || continue
  cp -r $d/res $T/aar-res/$n
  find $T/aar-res/$n -name '*.xml' -exec sed -i -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  S+=(-S $T/aar-res/$n); P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.drabenor.apps.pelisvideosplus
P
