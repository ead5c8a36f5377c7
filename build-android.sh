#!/bin/bash
# Run by pom.xml with the dependency files: unpacks the aars into target/classes, makes
# target/resources.ap_ and the libraries' R classes with aapt; public.xml pins R.java's numbers.
set -e
t=target
rm -rf $t/aar $t/res $t/gen && mkdir -p $t/classes $t/gen $t/aar && cp -r src/main/res $t/res
res=() pkgs=()
for f in "$@"; do
  [[ $f == *.aar ]] || continue
  d=$t/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  unzip -qo "$d/classes.jar" -d $t/classes
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  [ -d "$d/res" ] || continue
  # aapt 1 reads neither <id name=>, android: attrs given a format again, nor forward @id/ references.
  find "$d/res" -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g;
    s/<attr format="[^"]*" name="android:/<attr name="android:/g; s/"@id\//"@+id\//g' {} +
  res+=(-S "$d/res")
done
{ echo '<resources>'
  awk '/static final class/ { type = $5 }
    type ~ /^(id|layout|menu)$/ && /static int/ {
      sub(";", "", $6); printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", type, $4, $6
      if (type == "id") printf "<item type=\"id\" name=\"%s\"/>\n", $4 }' src/main/java/com/midalio/birthdayradar/R.java
  echo '</resources>'; } > $t/res/values/public.xml
aapt package -f -m --auto-add-overlay --non-constant-id -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S $t/res "${res[@]}" -F $t/resources.ap_ -J $t/gen \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm $t/gen/com/midalio/birthdayradar/R.java
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
