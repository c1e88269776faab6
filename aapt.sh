#!/usr/bin/env bash
# Makes R and target/resources.ap_ with Debian's aapt from src/main/res and the AARs' resources,
# and unzips the AARs' classes onto the class paths (the test-only AARs onto the tests').
set -euo pipefail
t=target
mkdir -p $t/aar/x $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=()
for aar in $t/aar/test/*.aar; do
    n=$(basename "$aar" .aar)
    d=$t/aar/x/$n
    rm -rf "$d"
    unzip -qo "$aar" -d "$d"
    out=$t/test-classes
    [ -f "$t/aar/main/$n.aar" ] && out=$t/classes
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    [ "$out" = "$t/classes" ] || continue
    if [ -d "$d/res" ]; then
        # aapt 1 does not take the short form <id name="x"/>.
        find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
    -J $t/generated-sources/r -F $t/resources.ap_
