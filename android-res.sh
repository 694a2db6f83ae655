#!/usr/bin/env bash
# Run by Maven in generate-sources. The AARs that Maven copied to target/aars give their classes
# to target/classes; their res are linked once with the app's by Debian's aapt (argument: the
# framework-res.apk to link against), and each library package gets an R class of its own.
set -euo pipefail
t=target; out=$t/aar; gen=$t/generated-sources/r
rm -rf "$out" "$gen"; mkdir -p "$out" "$gen" $t/classes
res=(-S src/main/res)
for aar in $t/aars/*.aar; do
  d=$out/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d $t/classes -x 'module-info.class'
  done
  if [ -d "$d/res" ]; then
    # aapt v1 does not read three aapt2-only forms.
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
done
rm -rf $t/aars
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$1" -J "$gen" --output-text-symbols $t -F $t/resources.ap_
for d in "$out"/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  mkdir -p "$gen/${pkg//.//}"
  awk 'NR == FNR { a[$2 " " $3] = $0; next } ($2 " " $3) in a { print a[$2 " " $3] }' $t/R.txt "$d/R.txt" |
    sort -s -k2,2 | awk -v pkg="$pkg" '
      BEGIN { print "package " pkg ";\npublic final class R {" }
      $2 != cur { if (cur != "") print "}"; cur = $2; print "public static final class " cur " {" }
      { v = $4; for (i = 5; i <= NF; i++) v = v " " $i
        print "public static final " $1 " " $3 " = " v ";" }
      END { if (cur != "") print "}"; print "}" }' > "$gen/${pkg//.//}/R.java"
done
