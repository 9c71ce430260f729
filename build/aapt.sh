#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes where
# the compilers and Robolectric find them, and runs Debian's aapt over the app's and the AARs'
# resources: R.java for the app and the libraries, and the resource package Robolectric loads,
# with the assets and the data files that sqlite3 builds from src/main/data.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
cd "$target"
rm -rf aar-unpacked generated-sources/r
mkdir -p aar-unpacked classes aar-test-classes generated-sources/r robolectric-config/com/android/tools
res_dirs=(-S "$base/src/main/res")
packages=()
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=aar-unpacked/$name
  unzip -qo "$aar" -d "$dir"
  case $name in androidx.test.*|androidx.tracing.*) out=aar-test-classes ;; *) out=classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = classes ] || continue
  if [ -d "$dir/res" ]; then
    # Debian's aapt reads ids declared as <item type="id">, not as <id>.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_dirs+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case $pkg in ""|androidx.recyclerview|androidx.cardview) ;; *) packages+=("$pkg") ;; esac
done
extra=$(IFS=:; echo "${packages[*]}")
# Assets: the app's own, and the 20 data files of assets/edata built from their SQL text.
rm -rf assets && mkdir -p assets/edata && cp -r "$base/src/main/assets/." assets/
for sql in "$base"/src/main/data/*.sql; do
  sqlite3 "assets/edata/$(basename "$sql" .sql)" < "$sql"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_dirs[@]}" -A assets \
  -I "$framework" -J generated-sources/r --custom-package com.lannedor.bethlehem.app --extra-packages "$extra" -F app.ap_
cat > robolectric-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.lannedor.bethlehem.app
PROPS
