#!/bin/sh
# Called by the build: fetches the AARs, puts their classes in target/classes, and has aapt build R.java for
# com.belreno.ben and each library package, with the packaged resources that Robolectric loads.
set -e
t=target res= packages=
for a in androidx.activity:activity:1.2.4 androidx.core:core:1.3.2 androidx.customview:customview:1.0.0 \
  androidx.exifinterface:exifinterface:1.3.6 androidx.fragment:fragment:1.3.6 androidx.lifecycle:lifecycle-viewmodel:2.3.1 \
  androidx.recyclerview:recyclerview:1.2.1 androidx.savedstate:savedstate:1.1.0 androidx.tracing:tracing:1.0.0 \
  androidx.vectordrawable:vectordrawable:1.1.0 androidx.vectordrawable:vectordrawable-animated:1.1.0 \
  androidx.appcompat:appcompat:1.2.0 androidx.test:monitor:1.6.1 com.github.bumptech.glide:glide:4.16.0 \
  com.github.bumptech.glide:gifdecoder:4.16.0 com.facebook.fresco:drawee:2.6.0 com.facebook.fresco:fresco:2.6.0 \
  com.facebook.fresco:fbcore:2.6.0 com.facebook.fresco:imagepipeline:2.6.0 com.facebook.fresco:imagepipeline-base:2.6.0 \
  com.facebook.fresco:memory-type-native:2.6.0 com.facebook.fresco:soloader:2.6.0 com.facebook.soloader:soloader:0.10.1; do
  d=$t/aar/$(echo $a | tr : -)
  [ -d $d ] || { mvn -q -B dependency:copy -Dartifact=$a:aar -DoutputDirectory=$d; unzip -qo $d/*.aar -d $d; }
  unzip -qo $d/classes.jar -d $t/classes
  [ ! -d $d/res ] || res="$res -S $d/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
# This aapt reads <item type="id"/> but not <id/>.
sed -i 's/<id name=/<item type="id" name=/' $t/aar/*/res/values/values.xml
mkdir -p $t/r $t/classes/com/android/tools
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/resources.ap_ --extra-packages ${packages#:}
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.belreno.ben\n' \
  $PWD/$t/resources.ap_ $PWD/src/main/AndroidManifest.xml > $t/classes/com/android/tools/test_config.properties
