/*
 * Part of the chat-bot server stand-in: its bots, read from the data file (stubs/server/bots.json),
 * and how a bot answers a text.
 */
package chatserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

final class Bots {
    static final class Question {
        String question;
        String answer;
    }

    static final class Bot {
        String id;
        String name;
        String welcome;
        String advice;
        String fallback;
        List<Question> questions = new ArrayList<>();

        List<String> questionTexts() {
            List<String> texts = new ArrayList<>();
            for (Question q : questions) {
                texts.add(q.question);
            }
            return texts;
        }
    }

    /** A bot's reply to a text: content, plus maybeHits or relatedKnowledge (question texts). */
    static final class Reply {
        final String content;
        final List<String> maybeHits;
        final List<String> relatedKnowledge;

        Reply(String content, List<String> maybeHits, List<String> relatedKnowledge) {
            this.content = content;
            this.maybeHits = maybeHits;
            this.relatedKnowledge = relatedKnowledge;
        }
    }

    private List<Bot> bots = new ArrayList<>();

    static Bots load(Path data) throws IOException {
        try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Bots.class);
        }
    }

    Bot find(String id) {
        for (Bot bot : bots) {
            if (bot.id.equals(id)) {
                return bot;
            }
        }
        return null;
    }

    /**
     * The answer of the question asked, with the bot's other questions as related knowledge; else
     * the questions that contain the text or are contained in it, as maybe-hits; else the fallback.
     */
    static Reply answer(Bot bot, String text) {
        String asked = text.trim();
        List<String> candidates = new ArrayList<>();
        for (Question q : bot.questions) {
            if (q.question.equals(asked)) {
                List<String> related = bot.questionTexts();
                related.remove(q.question);
                return new Reply(q.answer, new ArrayList<>(), related);
            }
            if (!asked.isEmpty() && (q.question.contains(asked) || asked.contains(q.question))) {
                candidates.add(q.question);
            }
        }
        if (!candidates.isEmpty()) {
            return new Reply(bot.advice, candidates, new ArrayList<>());
        }
        return new Reply(bot.fallback, new ArrayList<>(), new ArrayList<>());
    }
}
