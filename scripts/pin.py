#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that src/main/res defines and that
the first commit's R.java names to R.java's id, so the packed resources carry the code's ids.
Ids that layouts create with @+id/ are declared there too, so that aapt v1 pins them."""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, "src/main/res")
R_JAVA = os.path.join(ROOT, "src/main/java/com/jalnoren/puzzle/R.java")
OUT = os.path.join(RES, "values/public.xml")
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "attr": "attr", "string-array": "array", "integer-array": "array", "array": "array",
              "integer": "integer", "bool": "bool", "plurals": "plurals", "drawable": "drawable"}


def r_ids():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"public static int (\w+) = (0x[0-9a-fA-F]{8});", line)
        if m and kind not in ("styleable", "anim"):
            ids[(kind, m.group(1))] = m.group(2)
    return ids


def defined():
    found, new_ids = set(), set()
    for folder in sorted(os.listdir(RES)):
        path = os.path.join(RES, folder)
        kind = folder.split("-")[0]
        for name in sorted(os.listdir(path)):
            if name == "public.xml":
                continue
            text = open(os.path.join(path, name), encoding="utf-8", errors="replace").read()
            if kind == "values":
                for tag, nm in re.findall(r"<([\w-]+)\s+name=\"([^\"]+)\"", text):
                    if tag in VALUE_TAGS:
                        found.add((VALUE_TAGS[tag], nm))
                for tp, nm in re.findall(r"<item\s+type=\"(\w+)\"\s+name=\"([^\"]+)\"", text):
                    found.add((tp, nm))
                for nm, tp in re.findall(r"<item\s+name=\"([^\"]+)\"\s+type=\"(\w+)\"", text):
                    found.add((tp, nm))
            else:
                found.add((kind, name.split(".")[0]))
                new_ids.update(re.findall(r"@\+id/(\w+)", text))
    return found, new_ids


def main():
    ids = r_ids()
    found, new_ids = defined()
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             "<!-- Written by scripts/pin.py from R.java: do not edit. -->", "<resources>"]
    for nm in sorted(new_ids - {n for t, n in found if t == "id"}):
        if ("id", nm) in ids:
            lines.append(f'    <item type="id" name="{nm}"/>')
    for kind, nm in sorted(found | {("id", n) for n in new_ids}):
        if (kind, nm) in ids:
            lines.append(f'    <public type="{kind}" name="{nm}" id="{ids[(kind, nm)]}"/>')
    lines.append("</resources>")
    text = "\n".join(lines) + "\n"
    old = open(OUT, encoding="utf-8").read() if os.path.exists(OUT) else ""
    if text != old:
        os.makedirs(os.path.dirname(OUT), exist_ok=True)
        open(OUT, "w", encoding="utf-8").write(text)


if __name__ == "__main__":
    sys.exit(main())
