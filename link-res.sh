#!/usr/bin/env bash
# Links the app's resource table into target/app.apk with Debian's aapt2, keeping R.java's ids.
set -eu
t=target/res m=$t/npm/node_modules
rm -rf $t && mkdir -p $t/gen/raw $t/gen/drawable
(cd target/aar && jar xf monitor.aar classes.jar)
awk '/class [a-z]+ /{type=$5} / int /{n=$4; if (type == "style") gsub(/_/, ".", n); print "com.welbetor.fiches:" type "/" n " = " $6}' \
  src/main/java/com/welbetor/fiches/R.java | tr -d ';' > $t/ids.txt
npm install --prefix $t/npm --no-save --no-package-lock --legacy-peer-deps --ignore-scripts --no-audit --no-fund \
  @expo/vector-icons@15.1.1 @react-navigation/elements@2.9.47
for f in $m/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf; do
  n=${f##*/}; n=${n%.ttf}
  cp $f $t/gen/raw/node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_${n,,}.ttf
done
for n in back-icon back-icon-mask clear-icon close-icon search-icon; do
  cp $m/@react-navigation/elements/lib/module/assets/$n.png $t/gen/drawable/node_modules_reactnavigation_elements_lib_module_assets_${n//-/}.png
done
aapt2 compile --dir src/main/res -o $t/main.zip
aapt2 compile --dir $t/gen -o $t/gen.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --stable-ids $t/ids.txt -o target/app.apk $t/main.zip $t/gen.zip
