#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, then has Debian's aapt compile src/main/res with their
# resources into R.java (the app's, each library's and this code's other R packages) and resources.ap_.
set -e
cd "$(dirname "$0")"
t=target; res=(-S src/main/res); pk=(com.core com.orange.integral com.skrr.ness com.gogo.desktop)
mkdir -p $t/classes $t/generated-sources/r
for a in $t/aar/*.aar; do d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes; done; rm -rf $t/classes/META-INF
for d in $t/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ $([ -d src/main/assets ] && echo -A src/main/assets) --extra-packages "$extra"
mkdir -p $t/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.alarmclock.alarm\n' "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/classes/com/android/tools/test_config.properties
