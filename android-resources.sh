#!/usr/bin/env bash
# Android resources for the Maven build (run by exec-maven-plugin at generate-sources):
# unpacks each AAR that maven-dependency-plugin copied to target/aars, puts its classes on the
# class path (target/classes), compiles its res and the app's src/main/res with Debian's aapt2,
# links them against framework-res.apk with the ids of the committed R.java (stable ids),
# writes the library R classes to target/gen and tells Robolectric where the binary resources are.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/flat $T/gen $T/classes/com/android/tools
T=$(cd $T && pwd)
packages=()
libflats=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d $T/classes -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
      # API 31 resources point at framework colours that API 29's framework-res lacks
      rm -rf "$dir"/res/*-v31
      aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
    fi
  fi
  [ -f "$T/flat/$name.zip" ] && libflats+=("$T/flat/$name.zip")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
# one line a resource of the committed R.java: evnonor.shortvideovfunnyapp:type/name = 0x7f...
awk '/static final class/ {type=$5} /static final int/ {split($5, kv, "[=;]"); printf "evnonor.shortvideovfunnyapp:%s/%s = 0x%08x\n", type, kv[1], kv[2]}' \
  src/main/java/evnonor/shortvideovfunnyapp/R.java > $T/stable-ids.txt
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
args=()
for f in "${libflats[@]}"; do args+=(-R "$f"); done
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --stable-ids $T/stable-ids.txt --java $T/gen --extra-packages "$extra" \
  "${args[@]}" -R $T/flat/app.zip -o $T/res.apk
rm -f $T/gen/evnonor/shortvideovfunnyapp/R.java
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=evnonor.shortvideovfunnyapp
PROPS
