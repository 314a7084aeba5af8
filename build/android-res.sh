#!/usr/bin/env bash
# usage: android-res.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK
# Unpacks the AARs, links the app's and the AARs' res with Debian's aapt into R classes and resources.ap_,
# and puts the AARs' classes into the output folders.
set -euo pipefail
base=$1; target=$2; fw=$3
aar=$target/aar; gen=$target/generated-sources/r
for c in aapt unzip; do command -v $c >/dev/null || { echo "$c not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$fw" ] || { echo "$fw not found: apt-get install android-framework-res" >&2; exit 1; }

# 0. unzip each AAR copied by maven-dependency-plugin (its unpack goals know no 'aar' archiver)
x() { unzip -qo "$1" -d "$2"; }
rm -rf "$aar" "$target/aar-test"
for f in "$target"/aar-files/*.aar; do d="$aar/$(basename "$f" .aar)"; mkdir -p "$d"; x "$f" "$d"; done
for f in "$target"/aar-test-files/*.aar; do d="$target/aar-test/$(basename "$f" .aar)"; mkdir -p "$d"; x "$f" "$d"; done

# 1. make the AARs' res readable by aapt 10: <id name=x/> -> <item type=id>, no format= on android: attrs
find "$aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +

# 2. declare every @id/x up front: aapt 10 rejects an @id/x used before its @+id/x in a layout
ids=$target/aapt-ids
mkdir -p "$ids/values"
{ echo '<resources>'
  grep -rhoE '"@\+?id/[A-Za-z0-9_]+"' "$base/src/main/res" "$aar"/*/res 2>/dev/null \
    | sed -E 's#"@\+?id/([A-Za-z0-9_]+)"#  <item type="id" name="\1"/>#' | sort -u
  echo '</resources>'; } > "$ids/values/ids.xml"

# 3. aapt: app res first (wins), then each AAR's res, then the ids
res=(-S "$base/src/main/res"); pkgs=()
all=$target/aar-classes.bin; for j in "$aar"/*/classes.jar; do unzip -p "$j"; done > "$all"
for d in "$aar"/*; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # an R class for each AAR package whose R some AAR class uses
  [ -s "$d/R.txt" ] && grep -qaF "${p//.//}/R\$" "$all" && pkgs+=("$p")
done
res+=(-S "$ids")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/resources.ap_"

# 4. AAR classes: Maven puts no AAR on a class path, so put their classes in the output folders
mkdir -p "$target/classes" "$target/test-classes"
for j in "$aar"/*/classes.jar "$aar"/*/libs/*.jar; do [ -f "$j" ] && x "$j" "$target/classes"; done
for j in "$target"/aar-test/*/classes.jar "$target"/aar-test/*/libs/*.jar; do [ -f "$j" ] && x "$j" "$target/test-classes"; done
rm -f "$target/classes/META-INF/MANIFEST.MF" "$target/test-classes/META-INF/MANIFEST.MF"
echo "android-res: ${#pkgs[@]} R packages, $(ls -d "$aar"/*/ | wc -l) AARs, $(ls -d "$target"/aar-test/*/ 2>/dev/null | wc -l) test AARs"
