#!/usr/bin/env bash
# Android resources + AAR classes for a plain-Maven Robolectric build (run by exec-maven-plugin
# in generate-sources, after dependency:build-classpath wrote target/aars.txt).
#  1. unpacks every AAR listed in target/aars.txt (Maven resolution order = overlay priority)
#  2. copies each AAR's classes.jar (+ libs/*.jar) contents into target/classes, so javac and
#     Surefire see them (Maven itself never puts an .aar on a class path)
#  3. runs Debian's aapt (v10) over src/main/res + every AAR's res/, writing
#     target/generated-sources/r/**/R.java  (app package + every library package with resources)
#     target/resources.ap_                  (binary resource table; Robolectric loads it via
#                                            src/test/resources/com/android/tools/test_config.properties)
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1
fi

rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/generated-sources/r" "$T/classes"
res_args=() pkgs=()
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  d="$T/aars/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt 10 predates some aapt2-era syntax in newer AARs; rewrite it to the old equivalent:
    #   <id name="x"/>                                -> <item type="id" name="x"/>
    #   format="..." on an android: attr in a styleable -> dropped (aapt: "already defined")
    #   "@id/x" used before the "@+id/x" that declares it (layouts) -> "@+id/x"
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

# -S order = priority: the app first, then the AARs in Maven's order; --extra-packages writes the
# same R class into every library package, which is what their classes.jar code expects.
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
