#!/usr/bin/env bash
# Prepares what Maven cannot: installs Debian's aapt and framework-res when missing, fetches and
# unpacks the AARs listed in scripts/aars.txt into build/aar (ignored by git), packs the app's and
# the AARs' resources with aapt v1 into build/resources.ap_, writes the library R classes into
# build/gen and Robolectric's test_config.properties. Run from anywhere; the README runs it first.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
fw=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi

mkdir -p build/aar build/dl
res_args=() packages=()
while read -r coord flag; do
  [[ -z "$coord" || "$coord" == \#* ]] && continue
  IFS=: read -r g a v <<<"$coord"
  dir="build/aar/$a-$v"
  if [ ! -f "$dir/classes.jar" ]; then
    mvn -q -B dependency:copy -Dartifact="$coord:aar" -DoutputDirectory="$root/build/dl" \
      -Dmdep.useBaseVersion=true
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "build/dl/$a-$v.aar" -d "$dir"
    # aapt v1 does not know <id name="x"/>: write it as <item type="id" name="x"/>
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ "$flag" != "nores" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
done < scripts/aars.txt

python3 scripts/pin.py
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf build/gen && mkdir -p build/gen
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" ${assets[@]+"${assets[@]}"} -I "$fw" -J build/gen \
  -F build/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The first commit's R.java is the app's R; aapt's copy of it is not compiled.
rm -f build/gen/com/jalnoren/puzzle/R.java

mkdir -p src/test/resources/com/android/tools
cat > src/test/resources/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/build/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.jalnoren.puzzle
PROPS
