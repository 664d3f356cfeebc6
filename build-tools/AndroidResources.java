import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling:
 * unpacks every AAR, puts its classes on the class path (target/classes, or target/test-classes for
 * test-only AARs), copies its resources in the form Debian's old aapt accepts, merges the manifests,
 * and runs aapt once for R classes of the app and every library plus the resource APK Robolectric loads.
 * Arguments: basedir buildDir framework-res.apk runtimeAars testAars (path-separated lists).
 */
public class AndroidResources {
    /**
     * Used only to fill the ${applicationId} placeholder in the merged manifest text.
     */
    static final String APP_PACKAGE = "com.garlavik.mulligan.myelevation";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), build = Paths.get(args[1]);
        String frameworkRes = args[2];
        // The loop walks the test list; the runtime list only decides, by membership, whether an
        // AAR counts as runtime or test-only.
        List<String> runtime = split(args[3]), test = split(args[4]);
        Path out = build.resolve("android"), aars = out.resolve("aars");
        Files.createDirectories(aars);

        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        List<Path> manifests = new ArrayList<>();
        for (String aar : test) {
            boolean testOnly = !runtime.contains(aar);
            // The folder name is the AAR file name without its extension, e.g. /repo/appcompat.aar
            // becomes aars/appcompat.
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aars.resolve(name);
            // The .done marker is written only after unzip returns, so an unpack cut short leaves
            // no marker and is redone on the next run.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(Paths.get(aar), dir);
                Files.writeString(dir.resolve(".done"), "");
            }
            Path classes = build.resolve(testOnly ? "test-classes" : "classes");
            // The stamp lives inside the class folder itself, so cleaning that folder also deletes
            // the stamp and forces the jars to be extracted again.
            Path stamp = classes.resolve("META-INF/aar-" + name);
            if (!Files.exists(stamp)) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
                // All jars are unpacked into one class folder, so with REPLACE_EXISTING a later
                // jar overwrites a same-named file from an earlier one.
                for (Path jar : jars) unzip(jar, classes);
                Files.createDirectories(stamp.getParent());
                Files.writeString(stamp, "");
            }
            // Test-only AARs contribute classes but no resources, manifest entries or R packages.
            if (testOnly) continue;
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) manifests.add(manifest);
            Path res = dir.resolve("res");
            // Only res trees holding at least one regular file, at any depth, become -S folders.
            if (Files.isDirectory(res) && hasFiles(res)) {
                Path fixed = out.resolve("res").resolve(name);
                // An existing rewritten copy is reused as it is; delete build/android/res/<name>
                // to have copyFixed run again.
                if (!Files.exists(fixed)) copyFixed(res, fixed);
                resDirs.add(fixed);
            }
            Path rtxt = dir.resolve("R.txt");
            // A package is added only for an AAR with a non-empty R.txt and a manifest; repeats
            // are skipped, keeping first-seen order.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0 && Files.exists(manifest)) {
                String pkg = parse(manifest).getDocumentElement().getAttribute("package");
                if (!pkg.isEmpty() && !packages.contains(pkg)) packages.add(pkg);
            }
        }

        Path merged = out.resolve("AndroidManifest.xml");
        mergeManifests(base.resolve("src/main/AndroidManifest.xml"), manifests, merged);
        // The lStar APK is passed as a second -I next to framework-res, so android:lStar
        // references in library resources resolve.
        Path lstar = lStarApk(out);

        Path gen = build.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -f overwrites existing output, -m creates package folders under -J, and
        // --auto-add-overlay accepts resources that exist only in later -S folders. aapt gives the
        // first matching -S folder precedence, so the app's src/main/res, listed first, wins over
        // library copies.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", merged.toString(), "-I", frameworkRes, "-I", lstar.toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // aapt writes one more R class per package, e.g. two library packages become "a.b:c.d".
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", out.resolve("resources.ap_").toString()));
        run(cmd);
    }

    /**
     * Splits on File.pathSeparator and keeps only non-blank .aar entries, e.g.
     * "x.aar:y.jar::z.aar" gives [x.aar, z.aar].
     */
    static List<String> split(String list) {
        List<String> r = new ArrayList<>();
        for (String s : list.split(File.pathSeparator)) if (!s.isBlank() && s.endsWith(".aar")) r.add(s.trim());
        return r;
    }

    static boolean hasFiles(Path dir) throws IOException {
        // Files.walk descends into subfolders and anyMatch stops at the first regular file.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Folders are skipped because each file's parent is created before copying;
                // module-info.class and names containing ".." are never written.
                if (e.isDirectory() || e.getName().equals("module-info.class") || e.getName().contains("..")) continue;
                Path target = into.resolve(e.getName());
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Copies an AAR's res folder, rewriting what old aapt rejects (see ../shared/android-build.md). */
    static void copyFixed(Path res, Path fixed) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // The relative path is resolved as a string so the copy mirrors the res layout
                // under fixed.
                Path target = fixed.resolve(res.relativize(p).toString());
                Files.createDirectories(target.getParent());
                // This is the file's immediate folder, e.g. res/values-v21/values.xml gives
                // "values-v21", so startsWith also matches qualified folders.
                String folder = p.getParent().getFileName().toString();
                if (!p.toString().endsWith(".xml")) { Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING); continue; }
                String xml = Files.readString(p, StandardCharsets.UTF_8);
                if (folder.startsWith("values")) {
                    // E.g. <id name="foo"/> becomes <item type="id" name="foo"/>; the next line
                    // does the same for the <id ...></id> form.
                    xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // Drops format from attrs in the android namespace, in either attribute order,
                    // e.g. <attr name="android:textSize" format="dimension"/> becomes <attr
                    // name="android:textSize"/>.
                    xml = xml.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                } else if (folder.startsWith("layout")) {
                    // Every attribute value starting with @id/ becomes @+id/, so aapt declares the
                    // id in place of requiring it to be defined elsewhere.
                    xml = xml.replace("\"@id/", "\"@+id/");
                }
                Files.writeString(target, xml, StandardCharsets.UTF_8);
            }
        }
    }

    static Document parse(Path p) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is what lets dropTools match attributes by namespace URI.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(p.toFile());
    }

    /** A minimal merge: the libraries' permissions and application children, placeholders filled, tools: dropped. */
    static void mergeManifests(Path app, List<Path> libs, Path merged) throws Exception {
        Document doc = parse(app);
        Element root = doc.getDocumentElement();
        Element application = (Element) root.getElementsByTagName("application").item(0);
        // Seeded with the app's own permissions, so add returning false below filters both app
        // duplicates and repeats across libraries.
        Set<String> permissions = new HashSet<>();
        NodeList own = root.getElementsByTagName("uses-permission");
        for (int i = 0; i < own.getLength(); i++) permissions.add(((Element) own.item(i)).getAttribute("android:name"));
        for (Path lib : libs) {
            Element libRoot = parse(lib).getDocumentElement();
            for (Node n = libRoot.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                Element e = (Element) n;
                if (e.getTagName().equals("uses-permission") && permissions.add(e.getAttribute("android:name"))) {
                    // Imported permissions go right before <application>, ahead of it in the
                    // output.
                    root.insertBefore(doc.importNode(e, true), application);
                } else if (e.getTagName().equals("application")) {
                    // Only the children of a library's <application> are appended, without
                    // deduplication; its own attributes are not copied.
                    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
                        if (c instanceof Element) application.appendChild(doc.importNode(c, true));
                }
            }
        }
        // Runs after all imports, so tools: attributes from library nodes are removed too.
        dropTools(root);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(w));
        Files.createDirectories(merged.getParent());
        // The placeholder is replaced in the serialized text, so it is filled in any attribute or
        // text where it appears.
        Files.writeString(merged, w.toString().replace("${applicationId}", APP_PACKAGE), StandardCharsets.UTF_8);
    }

    static void dropTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        // Walks the live attribute map backwards so removing an entry does not shift the indexes
        // still to visit.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            // The second test also removes the xmlns:tools declaration itself.
            if ("http://schemas.android.com/tools".equals(a.getNamespaceURI()) || a.getName().equals("xmlns:tools"))
                e.removeAttributeNode(a);
        }
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) dropTools((Element) c);
    }

    /** android:lStar (API 31) is unknown to Debian's API 29 framework-res: declare it with its real id. */
    static Path lStarApk(Path out) throws Exception {
        Path dir = out.resolve("lstar"), apk = out.resolve("lstar.apk");
        // Built once per output folder; an existing lstar.apk is returned without rerunning aapt.
        if (Files.exists(apk)) return apk;
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // The <public> entry pins the attribute's id instead of letting aapt assign one.
        Files.writeString(dir.resolve("res/values/attrs.xml"), "<resources>\n  <attr name=\"lStar\" format=\"float\"/>\n"
                + "  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        // aapt's -x option builds a non-application resource package, which the android package
        // name needs.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    static void run(List<String> cmd) throws Exception {
        // stderr is merged into stdout, and all output is read before waitFor so the process
        // cannot stall on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Blank lines and known noise lines (entry counts, missing default translations) are
        // dropped; everything else is echoed.
        for (String line : output.split("\n"))
            if (!line.isBlank() && !line.contains("entry count") && !line.contains("entryCount") && !line.contains("has no default translation"))
                System.out.println(line);
        // Only the first two command words go into the message, e.g. "aapt failed: aapt package";
        // the full output was already printed.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd.subList(0, 2)));
    }
}
