#!/bin/bash
# Unzips each AAR (target/aar) and its classes.jar (with its Kotlin module file) into target/classes,
# the classes of this module's jar.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes
for f in target/aar/*.aar; do
  d=${f%.aar}; mkdir -p $d && unzip -qo $f -d $d
  [ -f $d/classes.jar ] && (cd target/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/MANIFEST.MF' 2>/dev/null || true)
done
