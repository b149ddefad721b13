#!/bin/bash
# The resource step, run by mvn test: puts the npm packages' files under R's names, derives the
# public ids from R.java, packs target/app.ap_ with aapt and takes androidx.test:monitor's classes
# out of its AAR (Maven's local repository is $1).
set -e
npm ci --legacy-peer-deps --ignore-scripts --no-audit --no-fund
rm -rf target/res && mkdir -p target/res/raw target/res/drawable target/res/values target/monitor
for f in node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf \
  node_modules/@react-navigation/{drawer/src/views/assets/toggle-drawer-icon,elements/src/assets/back-icon{,-mask}}.png; do
  d=drawable && [[ $f == *.ttf ]] && d=raw
  cp "$f" target/res/$d/$(echo "${f%.*}" | tr A-Z/ a-z_ | tr -cd a-z0-9_).${f##*.}
done
awk 'BEGIN{print "<resources>"} / class /{t=$5} /static int/{n=$4; if(t=="style")gsub("_",".",n); sub(";","",$6)
  print "<public type=\""t"\" name=\""n"\" id=\""$6"\"/>"} END{print "</resources>"}' \
  src/main/java/com/gallatix/cbrne/R.java > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/res --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_
cd target/monitor && jar xf "$1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar
