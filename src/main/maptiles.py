#!/usr/bin/env python3
"""Writes the map pages' placeholder images into src/main/assets (run from the project folder).

Each tile is one solid colour at the size the page lays it out: red grows with the tile's column,
green with its row, and blue tells the map sets apart. Indexed 1-bit PNGs, so each stays tiny.
"""
import os
import struct
import zlib


def png(path, width, height, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = (b"\0" + b"\0" * ((width + 7) // 8)) * height
    with open(path, "wb") as out:
        out.write(b"\x89PNG\r\n\x1a\n"
                  + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 1, 3, 0, 0, 0))
                  + chunk(b"PLTE", bytes(rgb))
                  + chunk(b"IDAT", zlib.compress(rows, 9))
                  + chunk(b"IEND", b""))


def tiles(folder, prefix, columns, rows, width, height, blue):
    os.makedirs(folder, exist_ok=True)
    for c in range(1, columns + 1):
        for r in range(1, rows + 1):
            png("%s/%s-%02d-%02d.png" % (folder, prefix, c, r), width, height,
                (c * 255 // columns, r * 255 // rows, blue))


assets = "src/main/assets"
tiles(assets + "/access_map_files", "access_map", 5, 10, 200, 430, 64)
tiles(assets + "/access_map_files", "access_map_ja", 5, 10, 200, 430, 96)
tiles(assets + "/map_files", "map", 6, 12, 200, 200, 128)
tiles(assets + "/floor_files", "hall", 8, 10, 500, 600, 160)
tiles(assets + "/floor_files", "hall_en", 8, 10, 500, 600, 192)
os.makedirs(assets + "/html_files", exist_ok=True)
png(assets + "/html_files/marker.png", 23, 35, (255, 0, 0))
