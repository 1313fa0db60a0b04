/*
 * Gives IdNameParser the Program element name, constructor and ID and Name setters; the private
 * constructor leaves INSTANCE as the only object.
 */
package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.Program;

public class ProgramParser extends IdNameParser<Program> {
    private static final ProgramParser INSTANCE = new ProgramParser();

    public static ProgramParser getInstance() {
        return INSTANCE;
    }

    private ProgramParser() {
        super("Program", Program::new, Program::setId, Program::setName);
    }
}
