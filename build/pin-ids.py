#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that res/ defines and that the hand-written R classes
(phone/utilities/R.java, phone/umupdate/R.java) name gets their number, so that one name has one number in
every R class. Run by build/aapt.sh before aapt."""
import os, re, sys
import xml.etree.ElementTree as ET

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(top, "src/main/res")
out = os.path.join(res, "values/public.xml")
java = os.path.join(top, "src/main/java/com/ralsadex/mhs/phone")

ids = {}
for name in ("utilities/R.java", "umupdate/R.java"):
    text = open(os.path.join(java, name), encoding="utf-8").read()
    for block in re.finditer(r"class (\w+)\s*\{(.*?)\n\s*\}", text, re.S):
        kind = block.group(1)
        if kind == "styleable":
            continue
        for field, value in re.findall(r"(\w+)\s*=\s*([0-9xXa-fA-F+ ]+);", block.group(2)):
            ids[(kind, field)] = eval(value)

defined = set()
layout_ids = set()  # ids that only a layout's @+id defines: aapt pins those only once a values file declares them
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "bool": "bool",
              "integer": "integer", "array": "array", "string-array": "array", "integer-array": "array",
              "plurals": "plurals", "attr": "attr", "drawable": "drawable"}
for folder in sorted(os.listdir(res)):
    kind = folder.split("-")[0]
    for file in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, file)
        if kind != "values":
            defined.add((kind, file.split(".")[0]))
        if not file.endswith(".xml") or path == out:
            continue
        root = ET.parse(path).getroot()
        for node in root.iter():
            for value in node.attrib.values():
                if value.startswith("@+id/"):
                    layout_ids.add(value[5:])
            if kind == "values" and "name" in node.attrib:
                tag = "id" if node.tag == "item" and node.get("type") == "id" else node.get("type", node.tag) if node.tag == "item" else node.tag
                if tag in VALUE_TAGS or tag == "id":
                    defined.add((VALUE_TAGS.get(tag, tag), node.get("name")))

lines = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- Made by build/pin-ids.py: do not edit. -->", "<resources>"]
for name in sorted(layout_ids):
    if ("id", name) in ids and ("id", name) not in defined:
        lines.append('    <item type="id" name="%s" />' % name)
        defined.add(("id", name))
for kind, name in sorted(k for k in ids if k in defined):
    lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, ids[(kind, name)]))
lines.append("</resources>")
text = "\n".join(lines) + "\n"
if not os.path.exists(out) or open(out, encoding="utf-8").read() != text:
    open(out, "w", encoding="utf-8").write(text)
