#!/usr/bin/env bash
# Called by Maven at generate-sources: unpacks the AAR dependencies, makes R with aapt,
# builds the host stand-in of the native library and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")"
T=$(realpath -m "${1:-target}")
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/native $T/aar/x

RES=()
for aar in $(find $T/aar/main -name '*.aar' | sort); do
    d=$T/aar/x/$(dirname "${aar#$T/aar/main/}" | tr / _)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
    fi
    [ -d "$d/res" ] && RES+=(-S "$d/res")
done
for aar in $(find $T/aar/test -name '*.aar' | sort); do
    d=$T/aar/x/test_$(dirname "${aar#$T/aar/test/}" | tr / _)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/test-classes
    fi
done

PKGS=android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat
PKGS=$PKGS:android.support.coordinatorlayout:com.bumptech.glide:de.hdodenhof.circleimageview
PKGS=$PKGS:me.relex.circleindicator:com.viewpagerindicator
PKGS=$PKGS:com.cuonph.stickerview:com.dorrilia:com.raltavan:com.privoza.libpackfonts
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${RES[@]}" -A src/main/assets \
    -J $T/generated-sources/r --extra-packages $PKGS -F $T/resources.ap_

gcc -shared -fPIC -o $T/native/libNativeImageProcessor.so stubs/native/NativeImageProcessor.c

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.AldaRen.BabyStory
PROPS
