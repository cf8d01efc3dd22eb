"""Rewrites the support-library names in the classes of an AAR built for them (as Android's Jetifier does)
to the AndroidX names, in the class files that link-res.sh extracted. Arguments: classes.jar, classes dir."""
import struct
import sys
import zipfile

# Specific names first; then whole packages.
NAMES = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]
NAMES += [(a.replace("/", "."), b.replace("/", ".")) for a, b in NAMES]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rewrite(data):
    count = struct.unpack_from(">H", data, 8)[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack_from(">H", data, pos + 1)[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in NAMES:
                text = text.replace(old.encode(), new.encode())
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


with zipfile.ZipFile(sys.argv[1]) as jar:
    # A jar that holds support-library classes of its own (androidx core keeps a few) is left as it is.
    names = [] if any(n.startswith("android/support/") for n in jar.namelist()) else jar.namelist()
    for name in names:
        if name.endswith(".class"):
            data = jar.read(name)
            if b"android/support/" in data:
                with open(sys.argv[2] + "/" + name, "wb") as f:
                    f.write(rewrite(data))
