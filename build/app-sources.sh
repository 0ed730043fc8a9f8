#!/usr/bin/env bash
# Runs in generate-sources: copies the first commit's sources (src/main/java) into target/generated-sources/app,
# leaving out the files listed in build/excluded.txt (one path a line, relative to src/main/java; '#' starts a comment).
# Those are the classes that don't compile yet; README.md says why. Copying keeps javac from pulling them in
# through the source path.
set -euo pipefail
BASE=$1; OUT=$2
DEST=$OUT/generated-sources/app
rm -rf "$DEST"; mkdir -p "$DEST"
(cd "$BASE/src/main/java" && find . -name '*.java' | sed 's|^\./||' | sort) > "$OUT/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$BASE/build/excluded.txt" | sort -u > "$OUT/excluded-sources.txt"
comm -23 "$OUT/all-sources.txt" "$OUT/excluded-sources.txt" | (cd "$BASE/src/main/java" && xargs -r cp --parents -t "$DEST")
