/*
 * Build step, run by Maven at generate-sources (pom.xml): makes the Android libraries (AARs) usable
 * on a plain Java class path. AARs that still use the old support library are jetified to androidx
 * first; each AAR's classes go into a class folder, and Debian's aapt links the app's resources with
 * the AARs' res/ and assets/ into R classes and the resource APK that Robolectric reads.
 *
 * Arguments: target folder, manifest, res folder, assets folder, framework-res.apk.
 */

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PrepareAars {

    public static void main(String[] args) throws Exception {
        // Under the target folder, aars/main and aars/test hold the downloaded AARs. aars/exploded
        // gets one folder per AAR, named after its file, and aars/jetified gets the rewritten
        // copies.
        Path target = Path.of(args[0]);
        Path aars = target.resolve("aars");
        List<String> resDirs = new ArrayList<>();
        List<String> assetDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();

        // Files are taken in sorted name order, so classes that two AARs share are overwritten in
        // the same order on every run.
        for (Path aar : list(aars.resolve("main"), ".aar")) {
            Path dir = aars.resolve("exploded").resolve(aar.getFileName().toString());
            unzip(Files.newInputStream(aar), dir);
            // Files whose name starts with androidx. are never scanned. The rest are jetified only
            // when their classes.jar mentions the old support packages.
            if (!aar.getFileName().toString().startsWith("androidx.") && refersToSupportLibrary(dir.resolve("classes.jar"))) {
                Path jetified = aars.resolve("jetified").resolve(aar.getFileName());
                Files.createDirectories(jetified.getParent());
                // Jetifier writes a rewritten copy of the whole AAR. Unzipping it over the same
                // exploded folder replaces each file it holds, so the class and resource steps
                // below see the androidx names.
                Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                        .transform2(Set.of(new FileMapping(aar.toFile(), jetified.toFile())), true, false);
                unzip(Files.newInputStream(jetified), dir);
            }
            // Runs after jetifying, so the class folder receives the rewritten classes rather than
            // the originals.
            unpackClasses(dir, target.resolve("classes"));
            // Empty or missing res and assets folders are left out, so aapt gets an -S or -A flag
            // only for folders that hold files.
            if (nonEmpty(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
            if (nonEmpty(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets").toString());
            Path rTxt = dir.resolve("R.txt");
            // An AAR with a non-empty R.txt declares resources, so its manifest package is passed
            // to aapt as an extra package and gets its own R class. A manifest with no package
            // attribute adds nothing.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        // Test-only AARs contribute classes to test-classes only, and their resources are not
        // linked.
        for (Path aar : list(aars.resolve("test"), ".aar")) {
            Path dir = aars.resolve("exploded").resolve(aar.getFileName().toString());
            unzip(Files.newInputStream(aar), dir);
            unpackClasses(dir, target.resolve("test-classes"));
        }

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -m writes the R sources into package folders under -J. --auto-add-overlay lets the AAR
        // res folders add resources that the app's res does not define. The app's own res comes
        // first in the -S list, ahead of every AAR.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", args[1], "-S", args[2]));
        for (String res : resDirs) aapt.addAll(List.of("-S", res));
        aapt.addAll(List.of("-A", args[3]));
        for (String assets : assetDirs) aapt.addAll(List.of("-A", assets));
        // Several packages are joined with colons, for example a:b, to form one --extra-packages
        // value.
        aapt.addAll(List.of("-I", args[4], "-J", rDir.toString(), "--extra-packages", String.join(":", packages),
                "-F", target.resolve("app.apk").toString()));
        // inheritIO sends aapt's output to the build log. A non-zero exit throws, which fails the
        // Maven step.
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        if (process.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /**
     * Looks only at the folder itself, not below it. A missing folder gives an empty list instead
     * of an exception.
     */
    private static List<Path> list(Path dir, String extension) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(p -> p.toString().endsWith(extension)).sorted().toList();
        }
    }

    /**
     * Walks the whole tree, so a folder holding only empty subfolders still counts as empty.
     */
    private static boolean nonEmpty(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> files = Files.walk(dir)) {
            return files.anyMatch(Files::isRegularFile);
        }
    }

    /** True when a class uses the old support library's widgets (v4/v7), not only its annotations. */
    private static boolean refersToSupportLibrary(Path classesJar) throws IOException {
        if (!Files.exists(classesJar)) return false;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(classesJar))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // ISO-8859-1 maps each byte to one char, so the raw class bytes can be searched as
                // text. The prefix android/support/v matches the v4 and v7 paths but not
                // android/support/annotation.
                if (new String(zip.readAllBytes(), StandardCharsets.ISO_8859_1).contains("android/support/v")) return true;
            }
        }
        return false;
    }

    /** Unpacks classes.jar and libs/*.jar of an exploded AAR into the class folder. */
    private static void unpackClasses(Path dir, Path classes) throws IOException {
        // classes.jar is unpacked before the libs jars, so a class present in both ends up as the
        // libs copy.
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        jars.addAll(list(dir.resolve("libs"), ".jar"));
        for (Path jar : jars) unzip(Files.newInputStream(jar), classes);
    }

    private static void unzip(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Entries whose normalized path would leave dest, such as ../x, are skipped, and
                // so is everything under META-INF/.
                Path out = dest.resolve(entry.getName()).normalize();
                if (!out.startsWith(dest) || entry.getName().startsWith("META-INF/")) continue;
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Files.copy reads the zip stream only to the end of the current entry and
                    // replaces any existing file. The try block closes the stream passed in, so
                    // callers do not close it themselves.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
