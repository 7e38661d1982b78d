/*
 * Converts LaTeX source files into an XML document with a head and a body, one input file at a
 * time, and writes each result next to its input. main reads the options and file names, then
 * trans reads every line of a file and passes it down a chain of recognizer methods; the first
 * recognizer that returns true consumes the line, and a body line that none claims becomes escaped
 * text. All state lives in static fields that these methods share: the line iterator, the count of
 * lines read, the pending remainder in restString, the preamble/body switch, and the three output
 * buffers for head, body and bibliography. Recognizers for multi-line constructs pull further
 * lines straight from the iterator, and text left after a command is stored in restString so the
 * main loop handles it before the next input line. Inline commands are first turned into tags
 * spelled with marker strings, so the later XML escaping pass leaves them alone and then restores
 * them as real markup.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

import jp.gr.java_conf.ccs2.core.DefaultMonitor;
import jp.gr.java_conf.ccs2.core.MessageMonitor;
import jp.gr.java_conf.ccs2.io.EasyWriter;
import jp.gr.java_conf.ccs2.io.FileSystemUtil;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.bibtex.BibTeX2DOMTest;
import jp.gr.java_conf.ccs2.util.StringUtil;

/**
 * All fields are static and shared, so only one file can be converted at a time; trans reassigns
 * out, headerLines, bibliographyLines, lines and number at the start of each file.
 */
public class TeX2Sdoc {

    /**
     * Written into the XML declaration and also passed to EasyWriter for the output file; the
     * -encoding option replaces it.
     */
    private static String encoding = "Shift_JIS";
    /**
     * Value of the xml:lang attribute on the root doc element; the -lang option sets it.
     */
    private static String lang = "ja";
    /**
     * When true, ref() deletes each \ref and \eqref together with its argument instead of emitting
     * a link.
     */
    private static boolean noEqref = false;
    /**
     * When true, getNextLine runs every line read in document mode through macros, and
     * nativeCommand registers \def and \newcommand lines with it.
     */
    private static boolean expandMacro = false;
    /**
     * Created only by the -exmacro option, which also sets expandMacro; every use of it is guarded
     * by that flag.
     */
    private static MacroManager macros;
    /**
     * Receives all progress and error messages; main raises its log level for -verbose or -debug.
     */
    private static DefaultMonitor monitor = new DefaultMonitor();
    /**
     * Body of the current document; at the end of trans the finished header is inserted at its
     * front and the bibliography is appended.
     */
    private static StringBuffer out;
    /**
     * Number of lines taken from the iterator so far, counted in getNextLine; error messages
     * report it as the position of the last line read.
     */
    private static int number = 0;
    /**
     * False in the preamble and flipped by each line containing {document}; it decides whether
     * outputBody writes to headerLines or to out, and whether getNextLine expands macros.
     */
    private static boolean documentMode = false;
    /**
     * True between \begin{description} and \end{description}, which makes item() emit dt and dd
     * instead of li.
     */
    private static boolean descriptionMode = false;
    /**
     * Iterator over the current file's lines; recognizers advance it themselves to consume
     * multi-line constructs, bypassing the main loop.
     */
    private static Iterator lines;
    /**
     * Text left over after a recognized command; the main loop takes it as its next line before
     * reading a new one, then clears it. It holds a single value, so a later assignment replaces
     * one that was not yet read.
     */
    private static String restString;
    /**
     * Head content, begun with the XML declaration; it also receives everything outputBody writes
     * while documentMode is false.
     */
    private static StringBuffer headerLines = new StringBuffer();
    /**
     * Bibliography markup from \bibliography or thebibliography, appended after the body so it
     * ends up last inside the body element.
     */
    private static StringBuffer bibliographyLines = new StringBuffer();
    // markers for generated markup; turned back into real characters at the end of escape()
    private static String ilt = "#INTIKI-LT";
    private static String igt = "#INTIKI-GT";
    private static String iquote = "#INTIKI-QUOTE";

    /**
     * Open sectioning elements as SectionPack entries holding an end tag and a level; section()
     * closes entries of equal or deeper level, and trans closes the rest at the end of the file.
     */
    private static Stack sectionStack = new Stack();

    /**
     * Options may appear anywhere among the file names and apply to every file, because all
     * arguments are read before any file is translated; for example, "a.tex -lang en b.tex"
     * converts both files with lang en. An option is recognized when the argument contains its
     * text anywhere.
     */
    public static void main(String[] args) {
        initMonitor();
        if (args.length == 0) {
            usage();
            return;
        }
        ArrayList fileList = new ArrayList();
        for (int i = 0; i < args.length; i++) {
            if (check(args[i], "-verbose") != -1) {
                monitor.setLogLevel(MessageMonitor.VERBOSE);
            } else if (check(args[i], "-debug") != -1) {
                monitor.setLogLevel(MessageMonitor.DEBUG);
            } else if (check(args[i], "-encoding") != -1) {
                // -encoding and -lang take the following argument as their value and skip over it.
                i++;
                encoding = args[i];
                monitor.verbose(new StringBuffer().
                                append("set encoding = [").
                                append(encoding).
                                append("]").
                                toString());
            } else if (check(args[i], "-lang") != -1) {
                i++;
                lang = args[i];
                monitor.verbose(new StringBuffer().
                                append("set language = [").
                                append(lang).
                                append("]").
                                toString());
            } else if (check(args[i], "-exmacro") != -1) {
                expandMacro = true;
                // The macro table is created only here, which is why each use of macros is guarded
                // by expandMacro.
                macros = new MacroManager();
                monitor.verbose("set expand-macro mode");
            } else if (check(args[i], "-noeqref") != -1) {
                noEqref = true;
                monitor.verbose("set no-equation-reference mode");
            } else {
                fileList.add(args[i]);
            }
        }
        for (int i = 0; i < fileList.size(); i++) {
            String file = (String) fileList.get(i);
            // trans returns false only when the file can't be read; syntax errors throw
            // InternalError, which leaves main uncaught and ends the whole run rather than moving
            // on to the next file.
            if (trans(file)) {
                monitor.normal(new StringBuffer().
                               append("TeX file [").
                               append(file).
                               append("] was translated successfully.").
                               toString());
            } else {
                monitor.error("Error stopped.");
            }
        }
    }

    private static void initMonitor() {
        monitor.setFormat(MessageMonitor.FORMAT_MESSAGE);
    }

    private static void usage() {
        monitor.normal("TeX2Sdoc (0.2.5) 2002/04/11 (C)2001-2002 YAMADA, Taro");
        monitor.normal("(class file)% java jp.gr.java_conf.ccs2.tool.tex2sdoc.TeX2Sdoc [-encoding (Shift_JIS)] [-lang (ja)] (TeX files)");
        monitor.normal("(jar file)% java -jar tex2sdoc.jar [-encoding (Shift_JIS)] [-lang (ja)] (TeX files)");
    }

    /**
     * Converts one file: resets the buffers, runs every line through the recognizer chain, closes
     * open sections, joins head, body and bibliography, and writes the result. Returns false only
     * when the input could not be read.
     */
    private static boolean trans(String input) {
        // The code here treats a null list as a failed read.
        AbstractList list = FileSystemUtil.readFile(input);
        if (list == null) {
            monitor.error(new StringBuffer().
                          append("I/O error. Couldn't translate the file, [").
                          append(input).
                          append("]").
                          toString());
            return false;
        }
        out = new StringBuffer();
        headerLines = new StringBuffer();
        bibliographyLines = new StringBuffer();
        // The head starts with the XML declaration, the doc root carrying xml:lang and the opening
        // head tag; title, author, date and abstract are appended to it later.
        headerLines.append(new StringBuffer().
                           append("<?xml version='1.0' encoding=\"").
                           append(encoding).
                           append("\" ?>\n").
                           toString());
        headerLines.append(new StringBuffer().append("<doc xml:lang=\"").append(lang).append("\">\n").toString());
        headerLines.append("<head>\n");
        lines = list.iterator();
        // Reset so that line numbers in messages count from the start of this file.
        number = 0;
        // The loop also runs while restString is pending, so text after a command on the last
        // input line is still processed.
        while (lines.hasNext() || restString != null) {
            String line = null;
            if (restString == null) {
                line = getNextLine();
            } else {
                line = restString;
                restString = null;
            }
            // The first recognizer that returns true consumes the line, so the order matters.
            // Comments, native commands and the title, author, date and abstract commands come
            // before the documentMode test and so also work in the preamble; other preamble lines
            // are kept as native LaTeX, and in the body a line no recognizer claims becomes
            // escaped text plus a newline. For example, "\section{Intro}" in the body is taken by
            // sectionCommand, while the same line in the preamble becomes a native block.
            if (comment(line)) {
            } else if (nativeCommand(line)) {
            } else if (title(line)) {
            } else if (author(line)) {
            } else if (date(line)) {
            } else if (abstracts(line)) {
            } else if (!documentMode) {
                outputNative(escape(line));
            } else if (sectionCommand(line)) {
            } else if (environment(line)) {
            } else if (newpage(line)) {
            } else if (ignoreCommand(line)) {
            } else {
                outputBody(escape(line));
                outputBody("\n");
            }
        }
        // Closes the sections still open, innermost first, since the stack pops the most recent
        // entry.
        while (!sectionStack.empty()) {
            SectionPack pack = (SectionPack) sectionStack.pop();
            out.append(pack.endTag);
        }
        // Head and body are built in separate buffers; inserting the finished header at position 0
        // puts the head first, and the text appended here closes head and opens body.
        headerLines.append("</head><body>");
        out.insert(0, headerLines.toString());
        // The bibliography comes last in the body, after the end tags of all sections.
        out.append(bibliographyLines.toString());
        out.append("</body>\n");
        out.append("</doc>\n");

        // The output name is the input cut at the first dot of its file name: "paper.tex" gives
        // "paper.sdoc", "a.b.tex" gives "a.sdoc" and "../d.v1/paper.tex" gives "../d.v1/paper.sdoc".
        // A name with no dot gives "out.sdoc".
        int index = input.indexOf(".", input.lastIndexOf(File.separator) + 1);
        String outFile = "out.sdoc";
        if (index != -1) {
            outFile = new StringBuffer().
                      append(input.substring(0, index)).
                      append(".sdoc").
                      toString();
        }
        // EasyWriter is given the same encoding that the XML declaration names.
        EasyWriter ew = new EasyWriter(outFile, encoding);
        ew.print(new String(out));
        ew.close();
        return true;
    }

    /**
     * Routes text by documentMode: before {document} everything goes to headerLines, afterwards to
     * out. Every recognizer writes through here, so a construct found in the preamble lands in the
     * head.
     */
    private static void outputBody(String s) {
        if (documentMode) {
            out.append(s);
        } else {
            headerLines.append(s);
        }
    }

    private static void outputBr() {
        outputBody("\n");
    }

    /**
     * The only place the line counter advances; macro expansion applies only after the document
     * has begun, so preamble lines stay unexpanded.
     */
    private static String getNextLine() {
        number++;
        String line = (String) lines.next();
        if (expandMacro && documentMode) {
            line = macros.expandMacro(line);
        }
        return line;
    }

    /**
     * Reports number, the count of lines read so far, which is the line being parsed or, after
     * lines were joined, the last one pulled in.
     */
    private static void syntaxError() {
        monitor.error(new StringBuffer().
                      append("Syntax error in ").
                      append(number).
                      toString());
    }

    /**
     * Turns inline TeX commands into marker-based tags without escaping XML characters. mathChar
     * runs first so that dollar pairs are wrapped before the other commands scan the line; cite
     * and ref run before note, whose span ends at the first closing brace.
     */
    private static String escapeLite(String line) {
        line = mathChar(line);
        line = newline(line);
        line = bf(line);
        line = it(line);
        line = tt(line);
        line = em(line);
        line = large(line);
        line = small(line);
        line = cite(line);
        line = ref(line);
        line = note(line);
        return line;
    }

    /**
     * Converts one line to XML text: escapeLite first produces inline markup spelled with markers,
     * then TeX escapes become plain characters, XML specials and some full-width characters become
     * entities, and a tilde is dropped. Example: "a<b \textbf{c}" gives "a&lt;b <b>c</b>".
     */
    private static String escape(String line) {
        line = escapeLite(line);
        line = StringUtil.replace(line, "\\&", "&amp;");
        line = StringUtil.replace(line, "\\_", "_");
        line = StringUtil.replace(line, "\\{", "{");
        line = StringUtil.replace(line, "\\}", "}");
        line = StringUtil.replace(line, "\\#", "#");
        line = StringUtil.replace(line, "\\$", "$");
        line = StringUtil.replace(line, "\\%", "%");
        line = StringUtil.replace(line, ">", "&gt;");
        line = StringUtil.replace(line, "<", "&lt;");
        line = StringUtil.replace(line, ">", "&gt;");
        line = StringUtil.replace(line, "\"", "&quot;");
        line = StringUtil.replace(line, "'", "&apos;");
        line = StringUtil.replace(line, "\uff5e", "&#xFF5E;");
        line = StringUtil.replace(line, "\u2015", "&#x2015;");
        // A tilde, TeX's tie, is removed rather than turned into a space.
        line = StringUtil.replace(line, "~", "");
        line = StringUtil.replace(line, "\uffe5", "&#xFFE5;");
        line = StringUtil.replace(line, "\uffe3", "&#xFFE3;");
        line = StringUtil.replace(line, "\uff3c", "&#xFF3C;");
        line = StringUtil.replace(line, "\u2225", "&#x2225;");
        line = StringUtil.replace(line, "\uff0d", "&#xFF0D;");
        // Markers become real angle brackets and quotes only after every entity replacement above,
        // which would otherwise have escaped them.
        line = StringUtil.replace(line, ilt, "<");
        line = StringUtil.replace(line, igt, ">");
        line = StringUtil.replace(line, iquote, "\"");
        return line;
    }

    private static String makeElement(String line, String cmd) {
        return makeElement(line, cmd, cmd);
    }

    /**
     * Finds \cmd{ and closes at the first } after it, without counting nested braces; returns the
     * text before the command, then the escaped argument wrapped in tag with a trailing newline,
     * or null when the command is absent. Anything after the brace goes to restString. Example:
     * "\title{Notes} x" returns "<title>Notes</title>" plus a newline and leaves " x" pending.
     */
    private static String makeElement(String line, String cmd, String tag) {
        String key = new StringBuffer().append("\\").append(cmd).append("{").toString();
        int index = line.indexOf(key);
        if (index == -1) {
            return null;
        }
        int index2 = line.indexOf("}", index);
        if (index2 == -1) {
            // When the argument runs past the line, following lines are passed through escapeLite
            // and joined without a separator until a } appears; running out of input is a syntax
            // error and throws InternalError.
            boolean notFound = true;
            while (true) {
                if (lines.hasNext()) {
                    String nextLine = getNextLine();
                    nextLine = escapeLite(nextLine);
                    line = new StringBuffer().append(line).append(nextLine).toString();
                } else if (notFound) {
                    syntaxError();
                    throw new InternalError();
                }
                index2 = line.indexOf("}", index);
                if (index2 >= 0) {
                    break;
                }
            }
        }
        // Only when at least one character follows the brace; a brace at the very end of the line
        // leaves restString untouched.
        if (index2 < line.length() - 1) {
            restString = line.substring(index2 + 1);
        }
        String s = new StringBuffer().append(line.substring(0, index)).
                    append("<").
                    append(tag).
                    append(">").
                    append(escape(line.substring(index + key.length(), index2))).
                    append("</").
                    append(tag).
                    append(">\n").
                    toString();
        return s;
    }

    /**
     * title, author, date and abstracts append to headerLines directly rather than through
     * outputBody, so these commands go into the head even when they appear after \begin{document}.
     */
    private static boolean title(String line) {
        String result = makeElement(line, "title");
        if (result == null) {
            return false;
        }
        headerLines.append(result);
        return true;
    }

    private static boolean author(String line) {
        String result = makeElement(line, "author");
        if (result == null) {
            return false;
        }
        headerLines.append(result);
        return true;
    }

    private static boolean date(String line) {
        String result = makeElement(line, "date");
        if (result == null) {
            return false;
        }
        headerLines.append(result);
        return true;
    }

    private static boolean abstracts(String line) {
        String result = makeElement(line, "abstract");
        if (result == null) {
            return false;
        }
        headerLines.append(result);
        return true;
    }

    /**
     * The keys searched include the backslash and the opening brace, so "\section{" is never found
     * inside "\subsection{" or "\subsubsection{".
     */
    private static boolean sectionCommand(String line) {
        if (section(line)) {
        } else if (subsection(line)) {
        } else if (part(line)) {
        } else if (chapter(line)) {
        } else if (subsubsection(line)) {
        } else if (appendix(line)) {
        } else {
            return false;
        }
        return true;
    }

    /**
     * Recognizes \cmd{title} or \cmd*{title}, which give the same element, closes open sections of
     * the same or a deeper level, and returns the opening tag with the escaped title in attr and
     * any \label as id. Returns null when neither form is present; the title must close on the
     * same line, or a syntax error is thrown. Example: "\section{Intro}\label{s1}" gives <section
     * title="Intro" id="s1">.
     */
    private static String section(String line, String cmd, String tag,
                                  String attr, int level) {
        String key = new StringBuffer().
                     append("\\").
                     append(cmd).
                     append("{").
                     toString();
        int index = line.indexOf(key);
        if (index == -1) {
            key = new StringBuffer().
                  append("\\").
                  append(cmd).
                  append("*{").
                  toString();
            index = line.indexOf(key);
            if (index == -1) {
                return null;
            }
        }
        int index2 = line.indexOf("}", index);
        if (index2 == -1) {
            syntaxError();
            throw new InternalError();
        }
        // The end tag is built now and kept on the stack, because it is written only when a later
        // section or the end of the file closes this one.
        String endTag = new StringBuffer().
                        append("</").
                        append(tag).
                        append(">\n\n").
                        toString();
        // close every open section of the same or a deeper level
        while (!sectionStack.empty()) {
            SectionPack pack = (SectionPack) sectionStack.peek();
            // Levels are appendix 0, part 1, chapter 2, section 3, subsection 4 and subsubsection
            // 5. With part, chapter and section open, a new chapter pops section and chapter and
            // stops at part, since 2 > 1.
            if (level > pack.level) {
                break;
            }
            SectionPack q = (SectionPack) sectionStack.pop();
            outputBody(q.endTag);
        }
        // Pushed after the loop, so the new section becomes the innermost open one.
        sectionStack.push(new SectionPack(endTag, level));
        String s = new StringBuffer().
                   append(line.substring(0, index)).
                   append("<").
                   append(tag).
                   append(" ").
                   append(attr).
                   append("=\"").
                   append(escape(line.substring(index + key.length(), index2))).
                   append("\"").
                   append(label(line)).
                   append(">\n").
                   toString();
        return s;
    }

    private static boolean part(String line) {
        String result = section(line, "part", "part", "title", 1);
        if (result == null) {
            return false;
        }
        outputBody(result);
        return true;
    }

    private static boolean chapter(String line) {
        String result = section(line, "chapter", "chapter", "title", 2);
        if (result == null) {
            return false;
        }
        outputBody(result);
        return true;
    }

    private static boolean section(String line) {
        String result = section(line, "section", "section", "title", 3);
        if (result == null) {
            return false;
        }
        outputBody(result);
        return true;
    }

    private static boolean subsection(String line) {
        String result = section(line, "subsection", "subsection", "title", 4);
        if (result == null) {
            return false;
        }
        outputBody(result);
        return true;
    }

    private static boolean subsubsection(String line) {
        String result = section(line, "subsubsection", "subsubsection", "title", 5);
        if (result == null) {
            return false;
        }
        outputBody(result);
        return true;
    }

    /**
     * Level 0 is below every other level, so an appendix closes all open sections, parts included,
     * and any later section nests inside it.
     */
    private static boolean appendix(String line) {
        String result = section(line, "appendix", "appendix", "title", 0);
        if (result == null) {
            return false;
        }
        outputBody(result);
        return true;
    }

    /**
     * Tries each environment recognizer in turn and stops at the first that consumes the line, so
     * an earlier recognizer in this list wins when a line holds more than one construct.
     */
    private static boolean environment(String line) {
        if (equation(line)) {
        } else if (item(line)) {
        } else if (quote(line)) {
        } else if (figure(line)) {
        } else if (itemize(line)) {
        } else if (enumerate(line)) {
        } else if (description(line)) {
        } else if (table(line)) {
        } else if (tabbing(line)) {
        } else if (centerAlign(line)) {
        } else if (leftAlign(line)) {
        } else if (rightAlign(line)) {
        } else if (bibliography(line)) {
        } else {
            return false;
        }
        return true;
    }

    private static String begin(String line, String env, String tag) {
        return begin(line, env, tag, null);
    }

    /**
     * Recognizes \begin{env}: returns the escaped text before it followed by the opening tag, with
     * opt placed inside the tag unless StringUtil.isNull reports it as unset, or null when the
     * command is absent. Example: "x \begin{quote}yz" returns "x <blockquote>" plus a newline and
     * leaves "yz" in restString.
     */
    private static String begin(String line, String env, String tag,
                                String opt) {
        String key = new StringBuffer().
                     append("\\begin{").
                     append(env).
                     append("}").
                     toString();
        int index = line.indexOf(key);
        if (index == -1) {
            return null;
        }
        int index2 = index + key.length();
        // Only a remainder of two or more characters is kept; it goes back to the main loop, so
        // items or text on the same line are still recognized.
        if (index2 < line.length() - 1) {
            restString = line.substring(index2);
        }
        if (StringUtil.isNull(opt)) {
            String s = new StringBuffer().
                       append(escape(line.substring(0, index))).
                       append("<").
                       append(tag).
                       append(">\n").
                       toString();
            return s;
        }
        String s = new StringBuffer().
                   append(escape(line.substring(0, index))).
                   append("<").
                   append(tag).
                   append(" ").
                   append(opt).
                   append(">\n").
                   toString();
        return s;
    }

    /**
     * Recognises \end{env} and returns the escaped text before it plus the closing tag. The rest
     * of the line is left in restString. An \end{env} after \begin{env} on the same line is left
     * for the begin's remainder.
     */
    private static String end(String line, String env, String tag) {
        String key = new StringBuffer().
                     append("\\end{").
                     append(env).
                     append("}").
                     toString();
        int index = line.indexOf(key);
        if (index == -1 || line.substring(0, index).indexOf("\\begin{" + env + "}") != -1) {
            return null;
        }
        int index2 = index + key.length();
        if (index2 < line.length() - 1) {
            restString = line.substring(index2);
        }
        String s = new StringBuffer().
                   append(escape(line.substring(0, index))).
                   append("</").
                   append(tag).
                   append(">\n\n").
                   toString();
        return s;
    }

    /**
     * end() is tried before begin() and both results are written when both match; the line counts
     * as consumed if either did. The div carries a text-align style, and rightAlign and leftAlign
     * below do the same for flushright and flushleft.
     */
    private static boolean centerAlign(String line) {
        String e = end(line, "center", "div");
        if (e != null) {
            outputBody(e);
        }
        String b = begin(line, "center", "div", "style=\"text-align:center\"");
        if (b != null) {
            outputBody(b);
        }
        return e != null || b != null;
    }

    private static boolean rightAlign(String line) {
        String e = end(line, "flushright", "div");
        if (e != null) {
            outputBody(e);
        }
        String b = begin(line, "flushright", "div", "style=\"text-align:right\"");
        if (b != null) {
            outputBody(b);
        }
        return e != null || b != null;
    }

    private static boolean leftAlign(String line) {
        String e = end(line, "flushleft", "div");
        if (e != null) {
            outputBody(e);
        }
        String b = begin(line, "flushleft", "div", "style=\"text-align:left\"");
        if (b != null) {
            outputBody(b);
        }
        return e != null || b != null;
    }

    /**
     * label(line) supplies an id attribute from a \label on the begin line; the handling of text
     * before the command and of the remainder is that of begin() and end().
     */
    private static boolean itemize(String line) {
        String e = end(line, "itemize", "ul");
        if (e != null) {
            outputBody(e);
        }
        String b = begin(line, "itemize", "ul", label(line));
        if (b != null) {
            outputBody(b);
        }
        return e != null || b != null;
    }

    private static boolean enumerate(String line) {
        String e = end(line, "enumerate", "ol");
        if (e != null) {
            outputBody(e);
        }
        String b = begin(line, "enumerate", "ol", label(line));
        if (b != null) {
            outputBody(b);
        }
        return e != null || b != null;
    }

    /**
     * descriptionMode is cleared on the end and set on the begin, so item() switches to dt and dd
     * output for the lines in between.
     */
    private static boolean description(String line) {
        String e = end(line, "description", "dl");
        if (e != null) {
            descriptionMode = false;
            outputBody(e);
        }
        String b = begin(line, "description", "dl", label(line));
        if (b != null) {
            descriptionMode = true;
            outputBody(b);
        }
        return e != null || b != null;
    }

    private static boolean item(String line) {
        String key = "\\item";
        int index = line.indexOf(key);
        if (index == -1) {
            return false;
        }
        // In description mode an optional [term] becomes dt and the rest of the line becomes dd,
        // both escaped. Otherwise the rest of the line is one escaped li.
        if (descriptionMode) {
            int index2 = index + key.length();
            // The optional term is read as a bracketed argument starting right after \item; a null
            // result means no term, and the dd then takes everything after \item. When a term is
            // found, the dd text starts at its endPos.
            ArgumentInfo info = TeXUtil.parseMatchedBrace(line, '[', ']', index2, 1);
            if (info != null) {
                index2 = info.endPos;
                outputBody(new StringBuffer().
                           append("<dt>").
                           append(escape(info.contents[0])).
                           append("</dt>\n").
                           toString());
            }
            outputBody(new StringBuffer().
                       append("<dd>").
                       append(escape(line.substring(index2))).
                       append("</dd>\n").
                       toString());
        } else {
            outputBody(new StringBuffer().
                       append("<li>").
                       append(escape(line.substring(index + key.length()))).
                       append("</li>\n").
                       toString());
        }
        return true;
    }

    /**
     * Maps quote to blockquote with no attributes, closing before opening as the other block
     * environments do.
     */
    private static boolean quote(String line) {
        String e = end(line, "quote", "blockquote");
        if (e != null) {
            outputBody(e);
        }
        String b = begin(line, "quote", "blockquote");
        if (b != null) {
            outputBody(b);
        }
        return e != null || b != null;
    }

    /**
     * Treats a line as a comment only when its first % is at index 0 or 1; a % further into the
     * line is left as text. Because trans tests this first, it also works in the preamble, where
     * the XML comment goes to the head. Example: "% note" gives "<!--  note -->", the space after
     * the % kept.
     */
    private static boolean comment(String line) {
        String key = "%";
        int index = line.indexOf(key);
        if (index == -1) {
            return false;
        }
        if (index >= 2) {
            return false;
        }
        outputBody(new StringBuffer().
                   append(escape(line.substring(0, index))).
                   append("<!-- ").
                   append(escape(line.substring(index + key.length()))).
                   append(" -->\n").
                   toString());
        return true;
    }

    /**
     * Finds \newpage or, failing that, \clearpage, and writes an or element offering a LaTeX
     * \clearpage and an HTML hr after the escaped text before the command.
     */
    private static boolean newpage(String line) {
        String[] cmds = {"\\newpage", "\\clearpage"};
        int index = -1;
        // A command that is found ends the search; the method returns false only when the last one
        // is absent too.
        for (int i=0; i<cmds.length; i++) {
            index = line.indexOf(cmds[i]);
            if (index != -1) {
                break;
            }
            if ((index == -1) && (i == cmds.length - 1)) {
                return false;
            }
        }
        String result = new StringBuffer().
                        append(escape(line.substring(0, index))).
                        append("<or><native format=\"latex\">\\clearpage</native><native format=\"html\"><hr/></native></or>\n\n").
                        toString();
        outputBody(result);
        return true;
    }

    /**
     * Builds a self-closing tag out of the markers; with tag br and no attribute, escape() later
     * turns the result into <br/>, and tag a with attribute href="#k" ends up as <a href="#k"/>.
     */
    private static String makeInlineEmptyTag(String tag, String attr) {
        if (StringUtil.isNull(attr)) {
            return new StringBuffer().
                   append(ilt).
                   append(tag).
                   append("/").
                   append(igt).
                   toString();
        }
        // Quotes in the attribute become iquote so that the &quot; replacement in escape() leaves
        // them alone; they are turned back into real quotes after it.
        return new StringBuffer().
               append(ilt).
               append(tag).
               append(" ").
               append(StringUtil.replace(attr, "\"", iquote)).
               append("/").
               append(igt).
               toString();
    }

    /**
     * Opening-tag counterpart of makeInlineEmptyTag, with the same marker and quote handling;
     * makeInlineETag supplies the matching closer.
     */
    private static String makeInlineBTag(String tag, String attr) {
        if (StringUtil.isNull(attr)) {
            return new StringBuffer().
                   append(ilt).
                   append(tag).
                   append(igt).
                   toString();
        }
        return new StringBuffer().
               append(ilt).
               append(tag).
               append(" ").
               append(StringUtil.replace(attr, "\"", iquote)).
               append(igt).
               toString();
    }

    private static String makeInlineETag(String tag) {
        return new StringBuffer().
               append(ilt).
               append("/").
               append(tag).
               append(igt).
               toString();
    }

    /**
     * Wraps content between marker tags; content goes in as it is, so its escaping is left to a
     * later escape() call.
     */
    private static String makeInlineTag(String tag, String attr, String content) {
        return new StringBuffer().
               append(makeInlineBTag(tag, attr)).
               append(content).
               append(makeInlineETag(tag)).
               toString();
    }

    private static String inline(String input, String begin, String end,
                                 String tag) {
        return inline(input, begin, end, tag, null);
    }

    /**
     * Replaces every begin...end span in input with tag, one span per pass, until begin no longer
     * occurs. The first end after the opener closes the span, so braces aren't counted. Example:
     * "x \textbf{y} z" with begin "\textbf{" becomes "x ", the marker form of <b>, "y", the
     * closing marker and " z". For openers such as "{\bf" the space after the command stays in the
     * content.
     */
    private static String inline(String input, String begin, String end,
                                 String tag, String attr) {
        while (true) {
            int index = input.indexOf(begin);
            if (index == -1) {
                return input;
            }
            int index2 = input.indexOf(end, index);
            // An unclosed span pulls following lines, passed through escapeLite, and joins them
            // without a separator; the end of input is a syntax error thrown as InternalError.
            if (index2 == -1) {
                boolean notFound = true;
                while (true) {
                    if (lines.hasNext()) {
                        String nextLine = getNextLine();
                        nextLine = escapeLite(nextLine);
                        input = new StringBuffer().append(input).append(nextLine).toString();
                    } else if (notFound) {
                        syntaxError();
                        throw new InternalError();
                    }
                    index2 = input.indexOf(end, index);
                    if (index2 >= 0) {
                        break;
                    }
                }
            }
            String content = input.substring(index + begin.length(), index2);
            String result = new StringBuffer().
                              append(makeInlineBTag(tag, attr)).
                              append(content).
                              append(makeInlineETag(tag)).
                              toString();
            input = new StringBuffer().
                    append(input.substring(0, index)).
                    append(result).
                    append(input.substring(index2 + end.length())).
                    toString();
        }
    }

    /**
     * Each form is rewritten in turn; "{\bfseries" is tried before "{\bf" because the shorter
     * opener is a prefix of the longer one and would leave "series" inside the content.
     */
    private static String bf(String input) {
        input = inline(input, "{\\bfseries", "}", "b");
        input = inline(input, "\\textbf{", "}", "b");
        input = inline(input, "{\\bf", "}", "b");
        input = inline(input, "{\\sffamily", "}", "b");
        return input;
    }

    /**
     * "{\itshape" comes before its prefix "{\it" for the same reason; slanted text is mapped to i
     * as well.
     */
    private static String it(String input) {
        input = inline(input, "\\textit{", "}", "i");
        input = inline(input, "\\textsl{", "}", "i");
        input = inline(input, "{\\itshape", "}", "i");
        input = inline(input, "{\\slshape", "}", "i");
        input = inline(input, "{\\it", "}", "i");
        return input;
    }

    /**
     * "{\ttfamily" is handled before its prefix "{\tt".
     */
    private static String tt(String input) {
        input = inline(input, "\\texttt{", "}", "tt");
        input = inline(input, "{\\ttfamily", "}", "tt");
        input = inline(input, "{\\tt", "}", "tt");
        return input;
    }

    private static String em(String input) {
        input = inline(input, "\\emph{", "}", "em");
        input = inline(input, "{\\em", "}", "em");
        return input;
    }

    /**
     * Each size command maps to a span whose font-size is the percentage in its style; the case of
     * the command picks the size, so "{\large" and "{\Large" are distinct openers.
     */
    private static String large(String input) {
        input = inline(input, "{\\large", "}", "span", "style=\"font-size:120%\"");
        input = inline(input, "{\\Large", "}", "span", "style=\"font-size:144%\"");
        input = inline(input, "{\\LARGE", "}", "span", "style=\"font-size:173%\"");
        input = inline(input, "{\\huge", "}", "span", "style=\"font-size:208%\"");
        input = inline(input, "{\\Huge", "}", "span", "style=\"font-size:250%\"");
        return input;
    }

    private static String small(String input) {
        input = inline(input, "{\\small", "}", "span", "style=\"font-size:83%\"");
        input = inline(input, "{\\footnotesize", "}", "span", "style=\"font-size:69%\"");
        input = inline(input, "{\\scriptsize", "}", "span", "style=\"font-size:58%\"");
        input = inline(input, "{\\tiny", "}", "span", "style=\"font-size:48%\"");
        return input;
    }

    private static String note(String input) {
        return inline(input, "\\footnote{", "}", "note");
    }

    /**
     * Replaces each \cite{k1,k2} with one empty a element per key, linking to #key, and repeats
     * until TeXUtil.findCmd finds no more. Example: "see \cite{a,b}." becomes "see ", the markers
     * for <a href="#a"/> and <a href="#b"/>, then ".". A missing brace, or a key list for which
     * split returns null or nothing, is a syntax error.
     */
    private static String cite(String input) {
        while (true) {
            int index = TeXUtil.findCmd(input, "\\cite", 0);
            if (index == -1) {
                return input;
            }
            ArgumentInfo info = TeXUtil.parseMatchedBrace(input, index, 1);
            if (info == null) {
                syntaxError();
                throw new InternalError();
            }
            String[] keys = StringUtil.split(info.contents[0], ",");
            if (keys == null || keys.length == 0) {
                syntaxError();
                monitor.error("Bug found in cite command.");
                throw new InternalError();
            }
            String result = input.substring(0, index);
            for (int i = 0; i < keys.length; i++) {
                String tag = makeInlineEmptyTag("a", new StringBuffer().
                                                append("href=\"#").
                                                append(keys[i]).
                                                append("\"").
                                                toString());
                result = new StringBuffer().
                          append(result).
                          append(tag).
                          toString();
            }
            // The text from endPos onward is kept, and the next pass searches again from the start
            // of the rebuilt line.
            input = new StringBuffer().
                    append(result).
                    append(input.substring(info.endPos)).
                    toString();
        }
    }

    /**
     * All \ref occurrences are replaced before any \eqref, because the inner loop takes the first
     * command in cmds that is found; both become an empty a linking to #label, or vanish with
     * their argument when noEqref is set.
     */
    private static String ref(String input) {
        String[] cmds = {"\\ref", "\\eqref"};
        while (true) {
            int index = -1;
            for (int i = 0; i < cmds.length; i++) {
                index = TeXUtil.findCmd(input, cmds[i], 0);
                if (index == -1 && i == cmds.length - 1) {
                    return input;
                }
                if (index != -1) {
                    break;
                }
            }
            ArgumentInfo info = TeXUtil.parseMatchedBrace(input, index, 1);
            if (info == null) {
                syntaxError();
                throw new InternalError();
            }
            String result = input.substring(0, index);
            if (!noEqref) {
                String tag = makeInlineEmptyTag("a", new StringBuffer().
                                                append("href=\"#").
                                                append(info.contents[0]).
                                                append("\"").
                                                toString());
                result = new StringBuffer().
                          append(result).
                          append(tag).
                          toString();
            }
            input = new StringBuffer().
                    append(result).
                    append(input.substring(info.endPos)).
                    toString();
        }
    }

    /**
     * The Java literal is two backslashes, TeX's \\ line break, which becomes an empty br marker.
     */
    private static String newline(String input) {
        input = StringUtil.replace(input, "\\\\", makeInlineEmptyTag("br", null));
        return input;
    }

    /**
     * Wraps each pair of dollars in a span marked normalizer="tex", leaving the math text
     * unchanged; the first dollar opens and the next one closes. Example: "area $x^2$ m" becomes
     * "area ", the span opening marker, "x^2", the closing marker and " m". An unmatched dollar
     * pulls following lines until a closer appears.
     */
    private static String mathChar(String input) {
        String start = "$";
        String end = "$";
        while (true) {
            // An escaped dollar, \$, is text and neither opens nor closes math.
            int index = TeXUtil.searchBrace(input, start, 0);
            if (index == -1) {
                return input;
            }
            int index2 = TeXUtil.searchBrace(input, end, index + 1);
            if (index2 == -1) {
                boolean notFound = true;
                while (true) {
                    if (lines.hasNext()) {
                        // The pulled line goes through the rest of escapeLite with the joined
                        // input, so its closing dollar is not taken as an opener.
                        String nextLine = getNextLine();
                        input = new StringBuffer().append(input).append(nextLine).toString();
                    } else if (notFound) {
                        syntaxError();
                        throw new InternalError();
                    }
                    index2 = TeXUtil.searchBrace(input, end, index + 1);
                    if (index2 >= 0) {
                        break;
                    }
                }
            }
            String math = input.substring(index + start.length(), index2);
            input = new StringBuffer().
                    append(input.substring(0, index)).
                    append(makeInlineBTag("span", "normalizer=\"tex\"")).
                    append(math).
                    append(makeInlineETag("span")).
                    append(input.substring(index2 + end.length())).
                    toString();
        }
    }

    /**
     * Consumes a whole tabular environment: text before \begin{tabular} is escaped, a table with
     * any \label id is opened, and each following row goes to parseLine until \end{tabular}. If
     * input ends before the terminator, the begin line number is reported and InternalError is
     * thrown.
     */
    private static boolean table(String line) {
        int begin = number;
        int index = check(line, "\\begin{tabular}");
        if (index == -1) {
            return false;
        }
        outputBody(new StringBuffer().append(escape(line.substring(0, index))).append("\n").toString());
        outputBody(new StringBuffer().
                   append("<table").
                   append(label(line)).
                   append(">\n<tbody>\n").
                   toString());
        boolean notFound = true;
        // Each line holding \\ is one row. The text before \end{tabular}, unless blank, becomes
        // the last row, also when it ends in \\.
        outer: while (lines.hasNext()) {
            String nextLine = getNextLine();
            int index2;
            // join lines until a row terminator or the end of the environment appears
            do {
                // A row ends at a line holding \\ but no \end{tabular}; the continue moves on to
                // the next input line.
                if (check(nextLine, "\\\\") != -1 && check(nextLine, "\\end{tabular}") == -1) {
                    parseLine(nextLine);
                    continue outer;
                }
                index2 = check(nextLine, "\\end{tabular}");
                // Neither marker found: the next line is joined directly, with no separator, and
                // tested again.
                if (index2 == -1) nextLine = new StringBuffer().append(nextLine).append(getNextLine()).toString();
            } while (index2 == -1);
            // Example: "c & d \end{tabular}" makes a final row with cells c and d, while a line
            // holding only "\end{tabular}" adds no row.
            if (nextLine.substring(0, index2).trim().length() > 0) {
                parseLine(nextLine.substring(0, index2));
            }
            notFound = false;
            break;
        }
        if (notFound) {
            monitor.error(new StringBuffer().
                          append("not found a terminator of Tabular environment (begin from ").
                          append(begin).
                          append(").").
                          toString());
            throw new InternalError();
        }
        outputBody("</tbody>\n</table>\n");
        return true;
    }

    /**
     * Writes one table row, splitting cells at each & and ending the last cell at the first \\
     * after it; text after that \\ is not written. Example: "a & b \\" gives <tr><td>a  </td><td>
     * b  </td></tr>, the spaces around the & kept next to the padding spaces.
     */
    private static void parseLine(String line) {
        outputBody("<tr><td>");
        int index = -1;
        int from = 0;
        while (true) {
            index = line.indexOf("&", from);
            if (index == -1) {
                index = line.indexOf("\\\\", from);
                if (index == -1) {
                    outputBody(escape(line.substring(from)));
                } else {
                    outputBody(escape(line.substring(from, index)));
                }
                break;
            }
            outputBody(escape(line.substring(from, index)));
            outputBody(" </td><td> ");
            from = index + 1;
        }
        outputBody(" </td></tr>\n");
    }

    /**
     * Same row scanning as table(), except that a row also ends at \kill and cells are split by
     * parseTabline.
     */
    private static boolean tabbing(String line) {
        int begin = number;
        int index = check(line, "\\begin{tabbing}");
        if (index == -1) {
            return false;
        }
        outputBody(new StringBuffer().append(escape(line.substring(0, index))).append("\n").toString());
        outputBody(new StringBuffer().
                   append("<table").
                   append(label(line)).
                   append(">\n<tbody>\n").
                   toString());
        boolean notFound = true;
        outer: while (lines.hasNext()) {
            String nextLine = getNextLine();
            int index2;
            // join lines until a row terminator or the end of the environment appears
            do {
                if ((check(nextLine, "\\\\") != -1 || check(nextLine, "\\kill") != -1)
                    && check(nextLine, "\\end{tabbing}") == -1) {
                    parseTabline(nextLine);
                    continue outer;
                }
                index2 = check(nextLine, "\\end{tabbing}");
                if (index2 == -1) nextLine = new StringBuffer().append(nextLine).append(getNextLine()).toString();
            } while (index2 == -1);
            if (nextLine.substring(0, index2).trim().length() > 0) {
                parseTabline(nextLine.substring(0, index2));
            }
            notFound = false;
            break;
        }
        if (notFound) {
            monitor.error(new StringBuffer().
                          append("not found a terminator of Tabbing environment (begin from ").
                          append(begin).
                          append(").").
                          toString());
            throw new InternalError();
        }
        outputBody("</tbody>\n</table>\n");
        return true;
    }

    private static void parseTabline(String line) {
        int index = line.indexOf("\\kill");
        // A line containing \kill produces no row at all.
        if (index != -1) {
            return;
        }
        outputBody("<tr><td>");
        int from = 0;
        while (true) {
            index = line.indexOf("\\>", from);
            if (index == -1) {
                index = line.indexOf("\\\\", from);
                if (index == -1) {
                    outputBody(escape(line.substring(from)));
                } else {
                    outputBody(escape(line.substring(from, index)));
                }
                break;
            }
            outputBody(escape(line.substring(from, index)));
            outputBody(" </td><td> ");
            // Advances by 2, the length of \>, so the separator itself is not copied into the next
            // cell.
            from = index + 2;
        }
        outputBody(" </td></tr>\n");
    }

    private static boolean equation(String line) {
        if (equation_gen(line)) {
        } else if (eqnarray_gen(line)) {
        } else {
            return false;
        }
        return true;
    }

    private static boolean equation_gen(String line) {
        int begin = number;
        int index = check(line, "\\begin{equation}");
        if (index == -1) {
            return false;
        }
        outputBody(new StringBuffer().append(escape(line.substring(0, index))).append("\n").toString());
        outputBody(new StringBuffer().append("<equation").append(label(line)).append(">\n").toString());
        // CDATA lets the raw TeX keep its <, & and backslashes without entity escaping, which is
        // why equationContent never calls escape().
        outputBody("<![CDATA[\n");
        equationContent("equation");
        outputBody("]]>\n");
        outputBody("</equation>\n");
        return true;
    }

    private static boolean eqnarray_gen(String line) {
        int index = check(line, "\\begin{eqnarray}");
        if (index == -1) {
            return false;
        }
        outputBody(new StringBuffer().append(escape(line.substring(0, index))).append("\n").toString());
        outputBody("<equation>\n");
        outputBody("<![CDATA[\n");
        // The lines go inside \begin{array}{rcl}, a right, center, left three-column layout
        // matching eqnarray's alignment; no id is added for this environment.
        outputBody("\\begin{array}{rcl}\n");
        equationContent("eqnarray");
        outputBody("\\end{array}\n");
        outputBody("]]>\n");
        outputBody("</equation>\n");
        return true;
    }

    /**
     * Copies lines verbatim, each followed by a newline, until one holds \end{env}; text before
     * the terminator is kept and the rest of that line is dropped. Lines still pass through
     * getNextLine, so macros are expanded there when enabled. Reaching the end of input is
     * reported with the start line and throws InternalError.
     */
    private static void equationContent(String env) {
        int begin = number;
        boolean notFound = true;
        while (lines.hasNext()) {
            String nextLine = getNextLine();
            int index2 = check(nextLine, new StringBuffer().append("\\end{").append(env).append("}").toString());
            if (index2 != -1) {
                outputBody(nextLine.substring(0, index2));
                outputBody("\n");
                notFound = false;
                break;
            }
            outputBody(nextLine);
            outputBr();
        }
        if (notFound) {
            monitor.error(new StringBuffer().
                          append("not found a terminator of [").
                          append(env).
                          append("] environment (begin from ").
                          append(begin).
                          append(").").
                          toString());
            throw new InternalError();
        }
    }

    /**
     * Returns ' id="key"' with a leading space, ready to append inside a start tag, or an empty
     * string when the line has no \label; a \label without a braced argument is a syntax error.
     * Example: "x\label{fig1}" gives ' id="fig1"'.
     */
    private static String label(String line) {
        String result = "";
        int index = TeXUtil.findCmd(line, "\\label", 0);
        if (index != -1) {
            ArgumentInfo info = TeXUtil.parseMatchedBrace(line, index, 1);
            if (info == null) {
                syntaxError();
                throw new InternalError();
            }
            result = new StringBuffer().
                     append(" id=\"").
                     append(info.contents[0]).
                     append("\"").
                     toString();
        }
        return result;
    }

    private static boolean bibliography(String line) {
        if (includeBibliography(line)) {
        } else if (thebibliography(line)) {
        } else {
            return false;
        }
        return true;
    }

    /**
     * Handles \bibliography{name}: reads name.bib through BibTeX2DOMTest and appends the returned
     * XML to bibliographyLines; a RuntimeException from it is reported and turned into
     * InternalError. Example: "\bibliography{refs}" reads refs.bib. \bibliographystyle also
     * contains this key, but nativeCommand claims it earlier in the dispatch in trans.
     */
    private static boolean includeBibliography(String line) {
        int begin = number;
        int index = check(line, "\\bibliography");
        if (index == -1) {
            return false;
        }
        outputBody(new StringBuffer().append(escape(line.substring(0, index))).append("\n").toString());
        ArgumentInfo info = TeXUtil.parseMatchedBrace(line, index + 1, 1);
        if (info == null) {
            syntaxError();
            throw new InternalError();
        }
        String s = null;
        String bibFile = new StringBuffer().
                   append(info.contents[0]).
                   append(".bib").
                   toString();
        try {
            s = BibTeX2DOMTest.getXMLStringFromFile(bibFile);
        } catch (RuntimeException e) {
            monitor.error(new StringBuffer().
                          append("Failed to translate bibtex file [").
                          append(bibFile).
                          append("]").
                          toString());
            syntaxError();
            throw new InternalError();
        }
        monitor.normal(new StringBuffer().
                       append("BibTeX file [").
                       append(bibFile).
                       append("] was included successfully.").
                       toString());
        bibliographyLines.append(s);
        return true;
    }

    /**
     * Collects the entries between \begin{thebibliography} and its end into a bibliography element
     * in bibliographyLines. A line containing "item", which includes "bibitem", starts an entry;
     * other lines are continuations. Entries are written in the order they were started, since the
     * stack is drained from its first element.
     */
    private static boolean thebibliography(String line) {
        int begin = number;
        int index = check(line, "\\begin{thebibliography}");
        if (index == -1) {
            return false;
        }
        outputBody(new StringBuffer().append(escape(line.substring(0, index))).append("\n").toString());
        bibliographyLines.append("<bibliography>\n");
        String start = "";
        String nextLine;
        Stack bibitemStack = new Stack();
        boolean notFound = true;
        while (lines.hasNext()) {
            nextLine = getNextLine();
            int index2 = check(nextLine, "bibitem");
            int index3 = check(nextLine, "item");
            if (index2 != -1 || index3 != -1) {
                bibitemStack.push(parseBibitem(nextLine));
                start = nextLine;
                continue;
            }
            if (check(nextLine, "\\end{thebibliography}") != -1) {
                notFound = false;
                break;
            }
            // a continuation line replaces the last entry with the joined text
            if (!bibitemStack.isEmpty()) {
                bibitemStack.pop();
            }
            // The pieces are joined with no separator, so "\bibitem{k} A." followed by "B." gives
            // "\bibitem{k} A.B.", which is parsed again as one entry.
            String line2 = new StringBuffer().
                           append(start).
                           append(nextLine).
                           toString();
            start = line2;
            bibitemStack.push(parseBibitem(line2));
        }
        if (notFound) {
            monitor.error(new StringBuffer().
                          append("not found a terminator of Bibliography environment (begin from ").
                          append(begin).
                          append(").").
                          toString());
            throw new InternalError();
        }
        while (!bibitemStack.isEmpty()) {
            String bibitem = (String) bibitemStack.firstElement();
            bibliographyLines.append(bibitem);
            bibitemStack.removeElementAt(0);
        }
        bibliographyLines.append("</bibliography>\n");
        return true;
    }

    /**
     * With \bibitem{key} the entry gets id key and, as title, the escaped text from the argument's
     * endPos onward; otherwise the text after \item becomes the title of an entry with no id.
     */
    private static String parseBibitem(String line) {
        StringBuffer buf = new StringBuffer();
        String key = "\\bibitem";
        int index = line.indexOf(key);
        if (index != -1) {
            ArgumentInfo info = TeXUtil.parseMatchedBrace(line, index + key.length(), 1);
            if (info == null) {
                syntaxError();
                throw new InternalError();
            }
            buf.append(new StringBuffer().
                       append("<book id=\"").
                       append(info.contents[0]).
                       append("\">").
                       toString());
            buf.append(new StringBuffer().
                       append("<title>").
                       append(escape(line.substring(info.endPos))).
                       append("</title>").
                       toString());
            buf.append("</book>\n");
            return buf.toString();
        }
        key = "\\item";
        index = line.indexOf(key);
        buf.append("<book>");
        buf.append(new StringBuffer().
                   append("<title>").
                   append(escape(line.substring(index + key.length()))).
                   append("</title>").
                   toString());
        buf.append("</book>\n");
        return buf.toString();
    }

    /**
     * Reads the figure environment line by line and gathers attributes for one empty figure
     * element: src from \includegraphics, one attribute per bracketed option, title from \caption
     * and id from \label. Other content inside the environment is not written. Reaching the end of
     * input without \end{figure} throws InternalError after the start line is reported.
     */
    private static boolean figure(String line) {
        int begin = number;
        int index = check(line, "\\begin{figure}");
        if (index == -1) {
            return false;
        }
        outputBody(new StringBuffer().append(escape(line.substring(0, index))).append("\n").toString());
        String title = "";
        String cls = "";
        String opts = "";
        String attr = "";
        String content = null;
        boolean notFound = true;
        while (lines.hasNext()) {
            String nextLine = getNextLine();
            // A caption left unfinished on the previous line is prepended here, so its argument
            // can be parsed from the joined text.
            if (content != null) {
                nextLine = new StringBuffer().
                           append(content).
                           append(nextLine).
                           toString();
                content = null;
            }
            int index2 = TeXUtil.findCmd(nextLine, "\\includegraphics", 0);
            if (index2 != -1) {
                ArgumentInfo info = TeXUtil.parseMatchedBrace(nextLine, '[', ']', index2, 1);
                if (info != null) {
                    // Options are split at commas and each = becomes =" with a closing quote
                    // added, so "[width=5cm,angle=90]" adds ' width="5cm" angle="90"'.
                    String[] optList = StringUtil.split(info.contents[0], ",");
                    if (optList != null && optList.length != 0) {
                        for (int i = 0; i < optList.length; i++) {
                            String stm = StringUtil.replace(optList[i], "=", "=\"");
                            opts = new StringBuffer().
                                   append(opts).
                                   append(" ").
                                   append(stm).
                                   append("\"").
                                   toString();
                        }
                    }
                }
                info = TeXUtil.parseMatchedBrace(nextLine, index2, 1);
                if (info == null) {
                    syntaxError();
                    throw new InternalError();
                }
                String file = info.contents[0];
                // An .eps extension is dropped, so "fig.eps" gives src "fig"; other extensions
                // stay as written.
                if (file.endsWith(".eps")) {
                    file = file.substring(0, file.indexOf(".eps"));
                }
                attr = new StringBuffer().
                       append(attr).
                       append(" src=\"").
                       append(file).
                       append("\"").
                       toString();
            }
            index2 = TeXUtil.findCmd(nextLine, "\\caption", 0);
            if (index2 != -1) {
                ArgumentInfo info = TeXUtil.parseMatchedBrace(nextLine, index2, 1);
                if (info == null) {
                    syntaxError();
                    throw new InternalError();
                }
                // caption continues on the next line
                if (info.contents[0] == null) {
                    // The space keeps words apart once the next line is joined; continue skips the
                    // \label and \end tests for this partial line.
                    content = new StringBuffer().append(nextLine).append(" ").toString();
                    continue;
                }
                // The caption is escaped by hand for &, < and the quote rather than through
                // escape(), so TeX commands inside it are copied as written.
                attr = new StringBuffer().
                       append(attr).
                       append(" title=\"").
                       append(StringUtil.replace(StringUtil.replace(StringUtil.replace(
                              info.contents[0], "&", "&amp;"), "<", "&lt;"), "\"", "&quot;")).
                       append("\"").
                       toString();
            }
            index2 = TeXUtil.findCmd(nextLine, "\\label", 0);
            if (index2 != -1) {
                ArgumentInfo info = TeXUtil.parseMatchedBrace(nextLine, index2, 1);
                if (info == null) {
                    syntaxError();
                    throw new InternalError();
                }
                String id = info.contents[0];
                attr = new StringBuffer().
                       append(attr).
                       append(" id=\"").
                       append(id).
                       append("\"").
                       toString();
            }
            int index3 = check(nextLine, "\\end{figure}");
            if (index3 != -1) {
                notFound = false;
                break;
            }
        }
        if (notFound) {
            monitor.error(new StringBuffer().
                          append("not found a terminator of Figure environment (begin from ").
                          append(begin).
                          append(").").
                          toString());
            throw new InternalError();
        }
        outputBody(new StringBuffer().
                   append("<figure ").
                   append(attr).
                   append(cls).
                   append(title).
                   append(opts).
                   append("/>\n").
                   toString());
        return true;
    }

    /**
     * Passes certain commands through as native LaTeX: the text before the command is escaped, and
     * the command with the rest of the line is wrapped unescaped in a native element. The tests
     * are substring searches in a fixed order, so \set covers any command starting with set, such
     * as \setlength, and a line is claimed by the first key it contains.
     */
    private static boolean nativeCommand(String line) {
        int index = check(line, "\\set");
        if (index == -1) {
            index = check(line, "\\bibliographystyle");
            if (index == -1) {
                index = check(line, "\\def");
                if (index != -1) {
                    if (expandMacro) {
                        // With -exmacro, definitions are registered as well as passed through, so
                        // later body lines can be expanded.
                        macros.addMacro(line);
                    }
                } else {
                    index = check(line, "\\newcommand");
                    if (index != -1) {
                        if (expandMacro) {
                            macros.addMacro(line);
                        }
                    } else {
                        index = check(line, "\\noindent");
                        if (index == -1) {
                            index = check(line, "\\maketitle");
                            if (index != -1) {
                                // \maketitle is consumed without any output.
                                return true;
                            }
                            // Any line containing {document} flips the mode, so \begin{document}
                            // turns body output on and \end{document} turns it off again; the line
                            // itself is not written.
                            index = check(line, "{document}");
                            if (index != -1) {
                                documentMode = !documentMode;
                                return true;
                            }
                            index = check(line, "\\bigskip");
                            if (index == -1) {
                                index = check(line, "\\medskip");
                                if (index == -1) {
                                    index = check(line, "\\smallskip");
                                    if (index == -1) {
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        outputBody(escape(line.substring(0, index)));
        outputNative(line.substring(index));
        return true;
    }

    /**
     * The line is placed inside the native element exactly as given; callers escape it first when
     * needed, as trans does for preamble lines.
     */
    private static void outputNative(String line) {
        outputBody(new StringBuffer()
                   .append("<native format=\"latex\">")
                   .append(line)
                   .append("</native>\n")
                   .toString());
    }

    /**
     * Last recognizer in the body: a line with an unrecognized \begin{ is reported as an unknown
     * environment and dropped whole, and any line with \end{ is dropped silently. Only those lines
     * go; the lines inside such an environment still pass through the main loop.
     */
    private static boolean ignoreCommand(String line) {
        String begin = "\\begin{";
        int index = check(line, begin);
        if (index != -1) {
            int end = line.indexOf("}", index);
            monitor.error(new StringBuffer()
                          .append("Unknown environment [")
                          .append(line.substring(index + begin.length(), end))
                          .append("]")
                          .toString());
            return true;
        }
        index = check(line, "\\end{");
        if (index != -1) {
            return true;
        }
        return false;
    }

    /**
     * Plain substring search returning the index of cmd or -1; each command test built on it
     * matches anywhere in the line, also inside a longer command name.
     */
    private static int check(String line, String cmd) {
        return line.indexOf(cmd);
    }

}
