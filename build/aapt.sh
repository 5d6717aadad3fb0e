#!/usr/bin/env bash
# Android resources for a Maven build, with Debian's aapt (v1):
#  - jetifies non-androidx AARs, unzips every AAR (target/aar-files -> target/aars/<name>/)
#  - merges the AARs' classes.jar + libs/*.jar into target/aar-classes (compile + test classpath)
#  - patches AAR values/layouts that aapt v1 rejects
#  - aapt package: R.java for the app package + extra packages + every library package with resources,
#    and target/resources.ap_ (resources.arsc, compiled XML, manifest, assets) for Robolectric
#  - writes target/test-classes/com/android/tools/test_config.properties
# usage: aapt.sh <app-package> <extra-app-packages, colon separated>
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
T="$ROOT/target"
APP_PKG="$1"; EXTRA_APP_PKGS="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/aars-jetified" "$T/aars" "$T/aar-classes" "$T/generated-sources/r"
mkdir -p "$T/aars-jetified" "$T/aars" "$T/aar-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

# 1. Jetifier (what android.enableJetifier=true did in Gradle), on every non-androidx AAR.
jet_args=()
for a in "$T"/aar-files/*.aar; do
  case "$(basename "$a")" in
    androidx.*|com.google.android.material.*) cp "$a" "$T/aars-jetified/" ;;
    *) jet_args+=("$a" "$T/aars-jetified/$(basename "$a")") ;;
  esac
done
if [ ${#jet_args[@]} -gt 0 ]; then java -cp "$T/jetifier/lib/*" "$ROOT/build/Jetify.java" "${jet_args[@]}"; fi

# 2. Unzip; merge classes.
for a in "$T"/aars-jetified/*.aar; do
  d="$T/aars/$(basename "$a" .aar)"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/aar-classes"
  done
done

# 3. aapt v1 vs. AGP-4+/aapt2-era AAR resources:
#    <id name="x"/> in values -> <item type="id" name="x"/>;
#    re-declared format of a framework attr in declare-styleable (constraintlayout 2.1: android:translationX) -> drop format;
#    forward references "@id/x" before "@+id/x" (material 1.4 layouts) -> "@+id/x".
find "$T/aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
find "$T/aars" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

# 4. One aapt call: app res first (highest priority), then each AAR's res as overlay.
res_args=(-S "$ROOT/src/main/res" -S "$ROOT/stubs/res")
pkgs="$EXTRA_APP_PKGS"
for d in $(ls -d "$T"/aars/*/ | sort); do
  d="${d%/}"
  has_res=false; [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && has_res=true
  $has_res && res_args+=(-S "$d/res")
  if $has_res || [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs="$pkgs:$p"
  fi
done
pkgs=$(echo "$pkgs" | tr ':' '\n' | sed '/^$/d' | sort -u | paste -sd: -)
asset_args=(); [ -d "$ROOT/src/main/assets" ] && asset_args=(-A "$ROOT/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$pkgs" \
  -F "$T/resources.ap_"
# aapt v1 puts ~3 MB of javadoc into every R.java (34 copies here): strip it, javac then takes ~half the time.
find "$T/generated-sources/r" -name R.java -print0 | xargs -0 perl -0pi -e 's#/\*\*.*?\*/##gs'

# 5. Robolectric (4.18.1 reads android_merged_manifest, android_resource_apk, android_custom_package; assets come from the apk)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs; R classes for $APP_PKG:$pkgs"
