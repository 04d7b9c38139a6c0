#!/usr/bin/env bash
# Run by the build in target/: unpacks the AAR libraries, makes R and the resource apk (with the
# assets) by Debian's aapt, puts the AARs' classes on the class paths and tells Robolectric the apk.
set -e
for d in aar/*/; do (cd "$d" && jar xf *.aar); done
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | paste -sd:)
mkdir -p generated-sources/r classes test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res \
  $(for r in aar/*/res; do echo "-S $r"; done) -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J generated-sources/r -F resources.ap_
for j in aar/*/classes.jar; do (cd classes && jar xf "../$j"); done
echo "android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
