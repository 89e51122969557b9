#!/bin/bash
# Unpacks the AAR libraries (classes into target/classes, resources beside them) and compiles
# src/main/res with theirs (and src/main/assets) into target/resources.ap_ and an R class for each package.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
res=(-S src/main/res); pk=()
for a in target/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$a")")
  [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar")
  # aapt reads <item type="id"> where newer libraries write <id>, and no format on android: attrs
  [ -d "$d/res" ] && { find "$d/res" -name "*.xml" -path "*values*" -exec sed -i -E 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +; find "$d/res" -name "*.xml" -path "*layout*" -exec sed -i -E 's#"@id/#"@+id/#g' {} +; res+=(-S "$d/res"); }
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
done
mkdir -p target/test-classes
for a in target/aar-test/*.aar; do (cd target/aar-test && jar xf "$(basename "$a")" classes.jar) && (cd target/test-classes && jar xf ../aar-test/classes.jar); done
# the other R packages the app's code imports
pk+=($(grep -rhoE '^import [a-z][A-Za-z0-9_.]*\.R;' src/main/java | sed -E 's/^import (.*)\.R;/\1/' | grep -vx com.taobao.tmoversea.android | sort -u))
extra=$(IFS=:; echo "${pk[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  ${extra:+--extra-packages $extra} -F target/resources.ap_
