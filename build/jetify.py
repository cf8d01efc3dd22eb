#!/usr/bin/env python3
"""Points the class files given as arguments from the old support library's names at AndroidX's (what the
Android Gradle plugin's jetifier does): SmartRefreshLayout's published classes still name android.support."""
import struct
import sys

NAMES = [
    (b'android/support/annotation/', b'androidx/annotation/'),
    (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
    (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    (b'android/support/v4/content/', b'androidx/core/content/'),
    (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
    (b'android/support/v4/view/', b'androidx/core/view/'),
    (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
    (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
]
# Sizes of the constant pool entries other than UTF-8 (tag 1), by tag.
SIZES = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}

for path in sys.argv[1:]:
    with open(path, 'rb') as f:
        data = f.read()
    if b'android/support/' not in data:
        continue
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    i, index = 10, 1
    while index < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + n]
            for old, new in NAMES:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            i += 3 + n
        else:
            out += data[i:i + SIZES[tag]]
            i += SIZES[tag]
            index += 1 if tag in (5, 6) else 0
        index += 1
    out += data[i:]
    with open(path, 'wb') as f:
        f.write(out)
