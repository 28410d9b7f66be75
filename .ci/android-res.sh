#!/bin/sh
# Unpacks each AAR of the build (classes.jar, res, AndroidManifest.xml) and generates R with Debian's aapt:
# the app's R (net.duohuo.magapp), the copies the code imports and each AAR package's own R.
set -e
T="$1"; FW="$2"; BASE=$(cd "$(dirname "$0")/.." && pwd)
cd "$T/aar"
RES=""; PKGS="butterknife:com.umeng:net.duohuo.core"
for f in *.aar; do
    d="${f%.aar}"
    if [ ! -d "$d" ]; then mkdir "$d"; (cd "$d" && jar xf "../$f" classes.jar AndroidManifest.xml res 2>/dev/null || true); fi
    [ -f "$d/classes.jar" ] || (cd "$d" && jar cf classes.jar -C . AndroidManifest.xml)
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        RES="$RES -S $T/aar/$d/res"
        P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        PKGS="$PKGS:$P"
    fi
done
ASSETS=""; [ -d "$BASE/src/main/assets" ] && ASSETS="-A $BASE/src/main/assets"
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "$PKGS" -M "$BASE/src/main/AndroidManifest.xml" \
    -S "$BASE/src/main/res" $RES $ASSETS -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_"
for f in "$T"/aar-test/*.aar; do
    d="${f%.aar}"; mkdir -p "$d"; (cd "$d" && jar xf "$f" classes.jar && cd "$T/test-classes" && jar xf "$d/classes.jar")
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=net.duohuo.magapp
P
