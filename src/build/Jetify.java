/*
 * Rewrites the support-library AARs in each folder given as an argument so that they use androidx,
 * replacing each AAR in place, and then creates a .jetified marker in that folder. One Jetifier
 * processor built from the default config serves every folder. The marker is created only after
 * every AAR in the folder has been moved back, so an exception partway through leaves that folder
 * unmarked.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

/**
 * Run by the pom (maven-antrun-plugin) before the AARs are unpacked: rewrites the AARs that were built on the old
 * support library to androidx, in place. Arguments: the target/aar folders of those AARs. A folder is done once
 * (marker file .jetified).
 */
public class Jetify {

    public static void main(String[] args) throws Exception {
        // Built once and reused for every AAR. The boolean arguments are passed to the Jetifier as
        // they stand.
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        for (String arg : args) {
            File dir = new File(arg);
            File marker = new File(dir, ".jetified");
            // listFiles gives null when the argument is not a readable folder, and such arguments
            // are skipped.
            File[] aars = dir.listFiles((d, name) -> name.endsWith(".aar"));
            if (marker.exists() || aars == null) {
                continue;
            }
            for (File aar : aars) {
                // The result goes to a sibling file first and is then moved over the source AAR,
                // since the Jetifier reads the source while it writes.
                File out = new File(dir, aar.getName() + ".jetified");
                processor.transform2(Set.of(new FileMapping(aar, out)), true, false);
                Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("jetified " + aar.getName());
            }
            Files.createFile(marker.toPath());
        }
    }
}
