#!/usr/bin/env bash
# Stand-in for the Arial font (its real package downloads from outside): copies Debian's
# Liberation Sans under the family name "Arial" and installs it for fontconfig, so that
# Launcher's font check finds it. Needs fonts-liberation and python3-fonttools (run as root).
set -euo pipefail
dest=/usr/local/share/fonts/arial
mkdir -p "$dest"
for style in Regular Bold Italic BoldItalic; do
  /usr/bin/python3 - "/usr/share/fonts/truetype/liberation/LiberationSans-$style.ttf" "$dest/Arial-$style.ttf" <<'PY'
import sys
from fontTools.ttLib import TTFont
font = TTFont(sys.argv[1])
for record in font["name"].names:
    if record.nameID in (1, 3, 4, 6, 16):
        text = record.toUnicode().replace("Liberation Sans", "Arial").replace("LiberationSans", "Arial")
        record.string = text
font.save(sys.argv[2])
PY
done
fc-cache -f "$dest"
