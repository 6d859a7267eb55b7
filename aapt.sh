#!/bin/bash
# Run by pom.xml after copy-dependencies: unpacks each AAR in target/aar, puts its classes in
# target/classes, and builds R.java (target/r) and the resource apk that Robolectric loads (target/app.ap_).
# androidx.core gets no R here: its R is src/main/java/androidx/core/R.java.
set -e
cd target
mkdir -p classes r
res=() packages=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
        if [ "$package" != androidx.core ]; then packages=$packages:$package; fi
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_ --extra-packages "${packages#:}"
