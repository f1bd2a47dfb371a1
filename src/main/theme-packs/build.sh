#!/usr/bin/env bash
# Packs each bundled theme (cool, lady, golden) into src/main/res/raw/<name>.cm: a resource-only
# package (manifest, res/drawable, assets/skin.xml and assets/config.xml) that PushManager installs.
set -e
cd "$(dirname "$0")"
for t in cool lady golden; do
  aapt package -f -M $t/AndroidManifest.xml -S $t/res -A $t/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F ../res/raw/$t.cm
done
