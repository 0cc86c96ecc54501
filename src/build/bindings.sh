#!/usr/bin/env bash
# butterknife-compiler made a binding for every annotated class; the checked-in X_ViewBinding.java files are the
# project's own, so the generated twin of each is dropped (javac would see the class twice).
set -euo pipefail
: "${BINDINGS_DIR:?}" "${SOURCES_DIR:?}"
[ -d "$BINDINGS_DIR" ] || exit 0
find "$SOURCES_DIR" -name '*_ViewBinding.java' | while read -r own; do
  rm -f "$BINDINGS_DIR/${own#"$SOURCES_DIR"/}"
done
