#!/usr/bin/env python3
"""Points an AAR's classes that were built against the old Android support library at AndroidX, as Jetifier
would in a Gradle build (SmartRefreshLayout's kernel on Maven Central is such a build). Rewrites the class
names in each class file's constant pool. Arguments: the class folder, then class files relative to it."""
import struct
import sys

NAMES = [
    (b'android/support/annotation/', b'androidx/annotation/'),
    (b'android/support/v4/view/NestedScrolling', b'androidx/core/view/NestedScrolling'),
    (b'android/support/v4/view/ScrollingView', b'androidx/core/view/ScrollingView'),
    (b'android/support/v4/view/ViewCompat', b'androidx/core/view/ViewCompat'),
    (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
    (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
    (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
    (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
    (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack('>H', data[8:10])[0]
    out = [data[:10]]
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in NAMES:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b''.join(out)


folder = sys.argv[1]
for name in sys.argv[2:]:
    path = folder + '/' + name
    with open(path, 'rb') as f:
        data = f.read()
    if b'android/support/' in data:
        with open(path, 'wb') as f:
            f.write(jetify(data))
