/*
 * Loads a tab-separated CPV code list from resources/cpv.txt and saves each code through its DAO
 * as a section, group, class or category, chosen by where the zeros fall in the code. Parents are
 * held in locals across lines, so each entry links to the most recently read higher level, and the
 * file must list every parent before its children.
 */
package cz.velterix.notification.parsers;

import cz.velterix.notification.dao.CpvCategoryDao;
import cz.velterix.notification.dao.CpvClassDao;
import cz.velterix.notification.dao.CpvGroupDao;
import cz.velterix.notification.dao.CpvSectionDao;
import cz.velterix.notification.domain.CpvCategory;
import cz.velterix.notification.domain.CpvClass;
import cz.velterix.notification.domain.CpvGroup;
import cz.velterix.notification.domain.CpvSection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class CpvParser {
    public void parseCpv() {
        File file = new File("resources/cpv.txt");
        // The four shapes exclude one another, since each level needs one more nonzero digit after
        // the first two: 03000000-1 is a section, 03100000-2 a group, 03110000-5 a class and
        // 03111000-2 a category, while codes of any other shape are skipped.
        Pattern patternSection = Pattern.compile("\\d\\d000000-\\d");
        Pattern patternGroup = Pattern.compile("\\d\\d[1-9]00000-\\d");
        Pattern patternClass = Pattern.compile("\\d\\d[1-9][1-9]0000-\\d");
        Pattern patternCategory = Pattern.compile("\\d\\d[1-9][1-9][1-9]\\d\\d\\d-\\d");
        // These keep the last saved entry of each level between lines, and a child read before any
        // parent gets null for that link.
        CpvSection cpvSection = null;
        CpvGroup cpvGroup = null;
        CpvClass cpvClass = null;
        CpvCategory cpvCategory = null;
        try (BufferedReader bReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"))) {
            String line;
            while ((line = bReader.readLine()) != null) {
                // Column one holds the code and column two the name, so a matching line without a
                // tab makes the name lookup throw an unchecked exception.
                String[] poleStringu = line.split("\t");
                if (poleStringu[0].matches(patternSection.toString())) {
                    cpvSection = new CpvSection();
                    String sectionNumber = poleStringu[0];
                    String sectionName = poleStringu[1];
                    cpvSection.setNumber(sectionNumber);
                    cpvSection.setName(sectionName);
                    CpvSectionDao cpvSectionDao = new CpvSectionDao();
                    cpvSectionDao.saveOrUpdate(cpvSection);
                }
                if (poleStringu[0].matches(patternGroup.toString())) {
                    cpvGroup = new CpvGroup();
                    String groupNumber = poleStringu[0];
                    String groupName = poleStringu[1];
                    cpvGroup.setNumber(groupNumber);
                    cpvGroup.setName(groupName);
                    // Links to whichever section was read last, so file order decides the
                    // hierarchy.
                    cpvGroup.setCpvSection(cpvSection);
                    CpvGroupDao cpvGroupDao = new CpvGroupDao();
                    cpvGroupDao.saveOrUpdate(cpvGroup);
                }
                if (poleStringu[0].matches(patternClass.toString())) {
                    String classNumber = poleStringu[0];
                    String className = poleStringu[1];
                    cpvClass = new CpvClass();
                    cpvClass.setNumber(classNumber);
                    cpvClass.setName(className);
                    cpvClass.setCpvGroup(cpvGroup);
                    cpvClass.setCpvSection(cpvSection);
                    CpvClassDao cpvClassDao = new CpvClassDao();
                    cpvClassDao.saveOrUpdate(cpvClass);
                }
                if (poleStringu[0].matches(patternCategory.toString())) {
                    String categoryNumber = poleStringu[0];
                    String categoryName = poleStringu[1];
                    cpvCategory = new CpvCategory();
                    cpvCategory.setNumber(categoryNumber);
                    cpvCategory.setName(categoryName);
                    cpvCategory.setCpvSection(cpvSection);
                    cpvCategory.setCpvGroup(cpvGroup);
                    cpvCategory.setCpvClass(cpvClass);
                    CpvCategoryDao cpvCategoryDao = new CpvCategoryDao();
                    cpvCategoryDao.saveOrUpdate(cpvCategory);
                }
            }
        } catch (IOException e) {
            // Reading stops at the first I/O error, and entries already saved are not undone here.
            e.printStackTrace();
        }
    }
}
