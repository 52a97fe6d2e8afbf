#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar-files and links the app's
# resources with theirs by Debian's aapt: R.java for the app and for every library package (target/generated-sources/r),
# the resources .ap_ that Robolectric loads (target/resources.ap_), and each AAR's classes.jar
# unpacked into target/classes so that javac and the tests see them.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AAR=target/aar
GEN=target/generated-sources/r

rm -rf "$AAR" && mkdir -p "$AAR"
for file in target/aar-files/*.aar; do
    unzip -qo "$file" -d "$AAR/$(basename "$file" .aar)"
done

# Debian's aapt rejects <id name="..."/> in values.xml: write it as <item type="id" .../>.
find "$AAR" -path '*/res/values*' -name '*.xml' -exec \
    sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

res_args=(-S src/main/res)
packages=()
for dir in "$AAR"/*/; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -f "$dir/AndroidManifest.xml" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN" && mkdir -p "$GEN" target/classes
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -A src/main/assets "${res_args[@]}" \
    -I "$FRAMEWORK" -J "$GEN" --extra-packages "$extra" -F target/resources.ap_

for jar in "$AAR"/*/classes.jar "$AAR"/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
done
rm -rf target/classes/META-INF
exit 0
