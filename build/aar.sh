#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aar on the class path (target/classes) and makes R
# with aapt from the app's resources and the AARs' resources (see README: Build).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-x"
res_args=()
packages="com.zenvenor.mediapick:com.tencent.qcloud.tim.uikit"
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # aapt 10 rejects <id name="x"/> and a format on re-declared android: attrs
    if ls "$dir"/res/values*/*.xml >/dev/null 2>&1; then
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
                 s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g;
                 s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' "$dir"/res/values*/*.xml
    fi
    [ -f "$dir/classes.jar" ] && python3 build/jetify.py "$dir/classes.jar"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"; done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
rm -f "$T/classes/module-info.class"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
