/*
 * Expands every packed library in each scope folder, copies its compiled classes into the matching
 * class output, and collects the resource folders and manifest packages of non-test libraries into
 * two lists. Those lists are filled completely before the aapt command is built, which then runs
 * once over the app's own resources plus the collected ones. unzip does all extraction, with a
 * suffix filter for class files; hasFiles and manifestPackage decide which resource folders join
 * the command. A nonzero aapt exit ends the JVM with aapt's code.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (generate-sources): unzips the AARs that maven-dependency-plugin copied to
 * target/aar-files/<scope>/ into target/aar/<name>/, puts their classes.jar and libs/*.jar
 * on the class path (target/classes, or target/test-classes for test-scope AARs), then runs
 * Debian's aapt to write com.obvorio.R, the AARs' R classes and target/resources.ap_.
 */
public class PrepareAndroid {
    public static void main(String[] args) throws Exception {
        // args[0] is the target folder, and its parent is taken as the project root for src/main
        // paths.
        Path target = Paths.get(args[0]);
        Path base = target.getParent();
        Path aarFiles = target.resolve("aar-files");
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        if (Files.isDirectory(aarFiles)) {
            try (DirectoryStream<Path> scopes = Files.newDirectoryStream(aarFiles)) {
                for (Path scope : scopes) {
                    // Only a scope folder named exactly "test" goes to test-classes; every other
                    // scope name lands in classes.
                    boolean test = scope.getFileName().toString().equals("test");
                    Path classes = target.resolve(test ? "test-classes" : "classes");
                    try (DirectoryStream<Path> aars = Files.newDirectoryStream(scope, "*.aar")) {
                        for (Path aar : aars) {
                            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                            Path dir = target.resolve("aar").resolve(name);
                            // A null suffix extracts every file entry of the archive as it is.
                            unzip(aar, dir, null);
                            // Only .class entries are copied, so jar manifests and resources stay
                            // out of the class path.
                            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classes, ".class");
                            Path libs = dir.resolve("libs");
                            if (Files.isDirectory(libs)) {
                                try (DirectoryStream<Path> jars = Files.newDirectoryStream(libs, "*.jar")) {
                                    for (Path jar : jars) unzip(jar, classes, ".class");
                                }
                            }
                            Path res = dir.resolve("res");
                            // Test libraries add no resources to aapt, and a res tree holding only
                            // empty folders is skipped as well.
                            if (!test && Files.isDirectory(res) && hasFiles(res)) {
                                resDirs.add(res);
                                // Throws IOException when the manifest has no package attribute,
                                // which stops the whole step.
                                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
                            }
                        }
                    }
                }
            }
        }
        Path rOut = target.resolve("generated-sources").resolve("r");
        if (Files.isDirectory(rOut)) {
            try (var old = Files.walk(rOut)) {
                // Clears R sources from the last run so that R classes of libraries no longer
                // present disappear; reverse order lists children before their parents, so each
                // folder is empty when deleted.
                old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Files.createDirectories(rOut);
        // -f overwrites outputs, -m creates package folders under -J, --auto-add-overlay lets
        // later -S folders add resources the first lacks, and -I resolves android: references.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        // Library folders come after the app's, and aapt takes the first match left to right, so
        // an app resource overrides a library one with the same name.
        for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", rOut.toString(), "-F", target.resolve("resources.ap_").toString()));
        // aapt writes a copy of R into each listed package, colon-separated, e.g. two libraries
        // give "a.b:c.d".
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // inheritIO sends aapt's messages straight into the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) { System.err.println("aapt failed: " + String.join(" ", cmd)); System.exit(rc); }
    }

    static boolean hasFiles(Path dir) throws IOException {
        // Stops at the first regular file found anywhere in the tree.
        try (var s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Takes the first package="..." in the raw text, e.g. package="com.example.lib" gives
        // "com.example.lib".
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    static void unzip(Path zip, Path out, String suffix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (suffix != null && !e.getName().endsWith(suffix))) continue;
                // Entries are resolved against out and normalised; any whose path ends up outside
                // out is skipped.
                Path f = out.resolve(e.getName()).normalize();
                if (!f.startsWith(out)) continue;
                Files.createDirectories(f.getParent());
                // The stream stops at the end of the current entry; REPLACE_EXISTING lets reruns
                // and overlapping jars overwrite, with the last jar extracted winning.
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
