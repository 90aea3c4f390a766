/*
 * Runs SimpleExample's main and compares its entire console output with the expected result lines.
 */
package com.x.compute.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@ExtendWith(OutputCaptureExtension.class)
class SimpleExampleTest {

    @Test
    void printsEveryResult(CapturedOutput output) {
        SimpleExample.main(new String[0]);
        // Each line is the expression, two spaces, =, two spaces and the result. 100*10% gives 10
        // through percent rewriting while 10%3 stays modulo 1, 2**3 is a power, and the trailing
        // empty string demands a final line separator.
        assertEquals(String.join(System.lineSeparator(), "1+1  =  2", "3-1  =  2", "3*2  =  6", "10/5  =  2",
                "10%3  =  1", "2**3  =  8", "100*10%  =  10", "'hello'+'World'  =  helloWorld", "10==3  =  false",
                "10!=3  =  true", "10>3  =  true", "10>=3  =  true", "10<3  =  false", "10<=3  =  false",
                "9 & 5  =  1", "9 | 5  =  13", "9 ^ 5  =  12", "9<<1  =  18", "9>>1  =  4", ""), output.getOut());
    }

}
