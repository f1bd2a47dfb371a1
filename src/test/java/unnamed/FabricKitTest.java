/*
 * Checks that a kit marked with DependsOn orders after the kits it names, through
 * compareWithPriority used both pairwise and as a sort comparator. All four test kits share one
 * base class that names itself by its simple class name and does no background work.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FabricKitTest {

    /**
     * The identifier is the simple class name, so each subclass gets its own identifier without
     * code of its own.
     */
    static class NamedKit extends Kit<Void> {
        @Override
        public String getIdentifier() {
            return getClass().getSimpleName();
        }

        @Override
        public String getVersion() {
            return "1.0";
        }

        @Override
        protected Void doInBackground() {
            return null;
        }
    }

    static class Core extends NamedKit {
    }

    static class Plain extends NamedKit {
    }

    @DependsOn(Core.class)
    static class Reports extends NamedKit {
    }

    @DependsOn(Reports.class)
    static class Answers extends NamedKit {
    }

    @Test
    public void kitsSortAfterTheKitsTheyDependOn() {
        Kit<?> core = new Core();
        Kit<?> reports = new Reports();
        Kit<?> answers = new Answers();
        Kit<?> plain = new Plain();

        // Reports depends on Core, so it compares as 1 and Core as -1. A kit with a dependency
        // also ranks above Plain, which has none.
        assertEquals(1, reports.compareWithPriority(core));
        assertEquals(-1, core.compareWithPriority(reports));
        assertEquals(1, reports.compareWithPriority(plain));
        // Two kits with no dependencies compare as 0, so a stable sort leaves their order as it
        // was.
        assertEquals(0, core.compareWithPriority(plain));

        List<Kit<?>> kits = new ArrayList<>(Arrays.asList(answers, reports, core));
        Collections.sort(kits, (a, b) -> a.compareWithPriority(b));
        // The input is in reverse dependency order, and the chain Answers, Reports, Core must come
        // out as Core, Reports, Answers.
        assertEquals(Arrays.asList(core, reports, answers), kits);
    }
}
