#!/usr/bin/env python3
"""Unpacks the AndroidX AARs onto the classpath, merges their manifests into the app's
and runs aapt to make R (app and library packages) and the resources APK for Robolectric.
Arguments: <maven target dir> <framework-res.apk>"""
import os, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
ET.register_namespace('android', ANDROID)
ET.register_namespace('tools', TOOLS)

target, framework = sys.argv[1], sys.argv[2]
root = os.path.dirname(os.path.abspath(target))


def aars(name):
    path = os.path.join(target, name)
    text = open(path).read().strip() if os.path.exists(path) else ''
    return [p for p in text.split(os.pathsep) if p.endswith('.aar')]


def unpack(aar, classes):
    out = os.path.join(target, 'aars', os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        zipfile.ZipFile(aar).extractall(out)
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if not entry.endswith('/') and not entry.startswith('META-INF/'):
                        z.extract(entry, classes)
    return out


main = aars('aar-main.txt')
test_only = [a for a in aars('aar-test.txt') if a not in main]
libraries = [unpack(a, os.path.join(target, 'classes')) for a in main]
for a in test_only:
    unpack(a, os.path.join(target, 'test-classes'))

manifest = ET.parse(os.path.join(root, 'src/main/AndroidManifest.xml'))
app_root = manifest.getroot()
package = app_root.get('package')
application = app_root.find('application')
seen = {e.get('{%s}name' % ANDROID) for e in app_root.iter()}
packages = []
for lib in libraries:
    lib_manifest = os.path.join(lib, 'AndroidManifest.xml')
    lib_root = ET.parse(lib_manifest).getroot()
    r_txt = os.path.join(lib, 'R.txt')
    if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0 and lib_root.get('package') not in packages:
        packages.append(lib_root.get('package'))
    children = [(app_root, e) for e in lib_root if e.tag == 'uses-permission']
    lib_app = lib_root.find('application')
    if lib_app is not None:
        children += [(application, e) for e in lib_app]
    for parent, element in children:
        name = element.get('{%s}name' % ANDROID)
        if name in seen:
            continue
        seen.add(name)
        for e in element.iter():
            for key in [k for k in e.attrib if k.startswith('{%s}' % TOOLS)]:
                del e.attrib[key]
            for key, value in e.attrib.items():
                e.set(key, value.replace('${applicationId}', package))
        parent.append(element)
merged = os.path.join(target, 'AndroidManifest.xml')
manifest.write(merged, xml_declaration=True, encoding='utf-8')

gen = os.path.join(target, 'generated-sources', 'r')
os.makedirs(gen, exist_ok=True)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', merged, '-I', framework, '-S', os.path.join(root, 'src/main/res')]
for lib in libraries:
    if os.path.isdir(os.path.join(lib, 'res')):
        command += ['-S', os.path.join(lib, 'res')]
command += ['-A', os.path.join(root, 'src/main/assets'), '-J', gen,
            '--extra-packages', ':'.join(packages), '-F', os.path.join(target, 'resources.ap_')]
subprocess.run(command, check=True)
