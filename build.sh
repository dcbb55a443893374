#!/usr/bin/env bash
# Builds the app in three steps (Maven puts no AAR on a class path and aapt is not a Maven plugin):
#  1. fetch the AARs, merge their classes into target/aar/classes.jar, compile res/ with aapt into
#     R.java (target/generated-sources/r) and target/resources.ap_, and point Robolectric at them;
#  2. build the native stand-ins (stubs/native) into target/native, which tests load from;
#  3. run Maven with the given goals (default: test).
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
AAR=target/aar
rm -rf target/filtered-src
if [ ! -f $AAR/classes.jar ]; then
  rm -rf $AAR && mkdir -p $AAR/files $AAR/classes
  mvn -q -B dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=$AAR/files
  for f in $AAR/files/*.aar; do
    d=$AAR/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $AAR/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $AAR/classes; done
  done
  (cd $AAR/classes && jar cf ../classes.jar .)
fi
RES_ARGS=(); PKGS=()
for d in $AAR/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  case "$d" in */support-compat-*) continue;; esac  # its classes only: its res clash with core's
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
PKGS+=(androidx.databinding.library)
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES_ARGS[@]}" -I $FRAMEWORK_RES -F target/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.cloud.qdesk
PROPS
JNI=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")/include
mkdir -p target/native
gcc -shared -fPIC -x c /dev/null -o target/native/libc++_shared.so
gcc -shared -fPIC -x c /dev/null -o target/native/libsocketio.so
gcc -shared -fPIC -I"$JNI" -I"$JNI/linux" stubs/native/quicnet.c -o target/native/libquicnet.so -lpthread
exec mvn -B ${MVN_ARGS:-} "${@:-test}"
