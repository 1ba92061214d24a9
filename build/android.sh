#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and runs Debian's aapt (v1) to make R.java and
# the resources APK (target/resources.ap_) that Robolectric loads.
set -euo pipefail
pkg="$1"
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res_args=()
extra=()
for scope in main test; do
  for aar in "$t"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    out="$t/classes"; [ "$scope" = test ] && out="$t/test-classes"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
    if [ "$scope" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 fixes: aapt2-only <id/> shorthand, format= on android: attrs, forward @id refs.
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
      find "$d/res" \( -path '*/layout*' -o -path '*/menu*' -o -path '*/xml*' \) -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      res_args+=(-S "$d/res")
      extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
# The JiaoZi player AAR is built on the support library: jetify its classes.
[ -d "$t/classes/cn/jzvd" ] && python3 build/jetify.py "$t/classes/cn/jzvd"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
IFS=:; extras="${extra[*]}"; unset IFS
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extras" -J "$t/generated-sources/r" -F "$t/resources.ap_"
