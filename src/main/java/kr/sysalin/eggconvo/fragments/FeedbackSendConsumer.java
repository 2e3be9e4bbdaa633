package kr.sysalin.eggconvo.fragments;

final class FeedbackSendConsumer implements io.b.d.e {
    private final FeedbackFragment fragment;

    private FeedbackSendConsumer(FeedbackFragment fragment)
    {
        this.fragment = fragment;
    }

    public static io.b.d.e create(FeedbackFragment fragment)
    {
        return new FeedbackSendConsumer(fragment);
    }

    @Override
    public void accept(Object v) throws Exception
    {
        fragment.sendFeedback2();
    }

}
